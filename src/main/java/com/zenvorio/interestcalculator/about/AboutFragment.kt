/*
 * Sets up the about screen: it inflates the fragment_about layout, binds its nested data-binding
 * layout to an AboutViewModel built from the application's LicenseViewModel repository, and keeps
 * two labels in step with that view model. The licence count goes into licenses_label as plain
 * text, while buyLicenseLink becomes a fully clickable span in probation_period_label that calls
 * openPurchases. onCreateViewBinding must run before onViewCreated, which binds contentView() and
 * observes with viewLifecycleOwner.
 */
package com.zenvorio.interestcalculator.about

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.about.AboutBinding
import com.zenvorio.interestcalculator.R
import app.binding.SwitchingRootProvider as FragmentAboutBinding
import app.license.LicenseViewModel
import viewmodel.AboutViewModel
import base.BaseFragment
import viewmodel.Calculation

class AboutFragment : BaseFragment(
    descriptionLayoutId = R.id.about_layout,
    navHostId = R.id.nav_host_fragment,
) {

    /**
     * Created in onViewCreated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: AboutViewModel
    private lateinit var aboutLayoutBinding: AboutBinding

    override fun onCreateViewBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_about, group, false)
        // A layout without about_layout fails at once with an exception naming the missing
        // resource, instead of returning a broken binding.
        val aboutLayout = ViewBindings.findChildViewById<View>(view, R.id.about_layout)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.about_layout),
            )
        // Binds the data-binding layout nested in the fragment root
        DataBindingUtil.bind<AboutBinding>(aboutLayout)
        return FragmentAboutBinding(view as ConstraintLayout, 0)
    }

    override fun onViewCreated(view: View) {

        val application = activity?.application
        // The repository needs an application context, so a fragment detached from its activity
        // fails here with IllegalArgumentException.
        require(application != null) { "Need application to get a repository" }
        val repository = LicenseViewModel.getInstance(application)
        val calculation = Calculation(application, repository)
        // Reading value creates or fetches the view model right away, so the observers below have
        // LiveData to attach to.
        viewModel = viewModels<AboutViewModel>(factoryProducer = calculation).value
        // Both observers use viewLifecycleOwner, so they stop receiving updates once this view is
        // destroyed and are added again on the next onViewCreated.
        viewModel.licensesCount.observe(
            viewLifecycleOwner, numberOfPurchasesObserver,
        )
        viewModel.buyLicenseLink.observe(
            viewLifecycleOwner, clickableTextObserver,
        )

        aboutLayoutBinding = DataBindingUtil.bind<AboutBinding>(contentView())!!
        aboutLayoutBinding.setLifecycleOwner(viewLifecycleOwner)
        aboutLayoutBinding.setViewModel(viewModel)
        finishViewSetup()
    }

    fun openPurchases() {
        navigate(R.id.purchasesFragment)
    }

    /** Shows the number of licences in the licences label. */
    private val numberOfPurchasesObserver = Observer<String> { text ->
        requireView().findViewById<TextView>(R.id.licenses_label).text = text
    }

    /** Shows the text as a link that opens the purchases screen. */
    private val clickableTextObserver = Observer<String> { text ->
        val link = SpannableString(text)
        // The span runs from 0 to text.length, so a tap anywhere on the label opens purchases, and
        // LinkMovementMethod below is what delivers those taps to the span.
        link.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openPurchases()
            }
        }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val textView = requireView().findViewById<TextView>(R.id.probation_period_label)
        textView.text = link
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
