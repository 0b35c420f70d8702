/*
 * Builds the deposit calculation screen in two steps. onCreateViewBinding inflates the fragment
 * layout, requires the nested deposit layout, attaches data binding to it and wraps the root.
 * onViewCreated then gets the view model and subscribes the result and error observers for the
 * view's lifetime. It fetches the same nested binding again to give it the view model and
 * lifecycle owner, hides the progress bar and focuses the amount field. The observers are created
 * once with the fragment and reused for every view it creates.
 */
package com.zenvorio.interestcalculator.depositecalculation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import base.BaseFragment
import app.binding.ConstraintRootProviderD as DepositBinding
import app.binding.PaymentBinding
import com.zenvorio.interestcalculator.R
import deposit.DepositViewModel
import deposit.ErrorObserver
import deposit.ResultObserver

class DepositFragment : BaseFragment(
        R.id.deposit_layout,
        R.id.nav_host_fragment
) {

    lateinit var calculationLayoutBinding: PaymentBinding

    /**
     * Both observers are built with the fragment before any view exists and carry the deposit kind.
     * The two constructors take the fragment and the kind in opposite order.
     */
    private val resultObserver = ResultObserver(DEPOSIT_KIND, this)
    private val errorObserver = ErrorObserver(this, DEPOSIT_KIND)


    override fun onViewCreated(view: View) {

        // The delegate is lazy and scoped to the fragment, so the instance is created on first
        // access below and survives view recreation.
        val viewModel: DepositViewModel by viewModels()

        // Observing with the view lifecycle means LiveData drops these observers when the view is
        // destroyed, so the same instances can be registered again for a new view.
        viewModel.result.observe(viewLifecycleOwner, resultObserver)
        viewModel.error.observe(viewLifecycleOwner, errorObserver)

        // Returns the binding made in onCreateViewBinding for the nested layout.
        calculationLayoutBinding = DataBindingUtil.bind(contentView())!!

        calculationLayoutBinding.apply {
            lifecycleOwner = viewLifecycleOwner
            setViewModel(viewModel)
            progressBar.visibility = View.GONE
        }

        focusInput(R.id.amountEditText)
        finishViewSetup()
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {

        val view = inflater.inflate(R.layout.fragment_deposit, container, false)
        val depositLayout: View? = ViewBindings.findChildViewById(view, R.id.deposit_layout)
        if (depositLayout == null) {
            val resourceName = view.resources.getResourceName(R.id.deposit_layout)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // binds the nested data binding layout
        DataBindingUtil.bind<PaymentBinding>(depositLayout)
        return DepositBinding(view as ConstraintLayout)
    }

    companion object {

        private const val DEPOSIT_KIND = 0
    }

}
