package com.zenvorio.interestcalculator.about

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.q_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import app.about.AboutBinding
import com.zenvorio.interestcalculator.R
import databinding.FragmentAboutBinding
import app.license.LicenseViewModel
import ui.AboutViewModel
import ui.ScheduleFragment
import viewmodel.Calculation

class AboutFragment : ScheduleFragment(
    descriptionLayoutId = R.id.about_layout,
    navHostId = R.id.nav_host_fragment,
) {

    internal lateinit var viewModel: AboutViewModel
    private lateinit var aboutLayoutBinding: AboutBinding

    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): x1.a_2 {
        val view = inflater.inflate(R.layout.fragment_about, group, false)
        // The about layout is nested inside the fragment root, so it is looked up by ID. If it is
        // missing, this fails right away with the resource name instead of breaking later during
        // binding.
        val aboutLayout = q_2.e(view, R.id.about_layout)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.about_layout),
            )
        // Binds the data-binding layout nested in the fragment root
        ViewDataBinding.m(R.layout.about_layout, aboutLayout)
        // The root of fragment_about must be a ConstraintLayout, or this cast throws
        // ClassCastException.
        return FragmentAboutBinding(view as ConstraintLayout, 0)
    }

    override fun L(view: View) {

        val application = activity?.application
        // A fragment detached from its activity has no application, and this throws
        // IllegalArgumentException.
        require(application != null) { "Need application to get a repository" }
        val repository = LicenseViewModel.getInstance(application)
        val calculation = Calculation(application, repository)
        viewModel = viewModels<AboutViewModel>(factoryProducer = calculation).value
        viewModel.quantityString.observe(
            viewLifecycleOwner, numberOfPurchasesObserver,
        )
        viewModel.plainText.observe(
            viewLifecycleOwner, clickableTextObserver,
        )

        // The !! fails if the fragment's view carries no data binding.
        aboutLayoutBinding = DataBindingUtil.bind<AboutBinding>(requireView())!!
        aboutLayoutBinding.setLifecycleOwner(viewLifecycleOwner)
        aboutLayoutBinding.setViewModel(viewModel)
        V()
    }

    override fun openPurchases() {
        navigateTo(R.id.purchasesFragment)
    }
}
