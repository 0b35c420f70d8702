/*
 * Shows a side-by-side table of loan calculations held in the activity-scoped ComparisonViewModel.
 * Other screens add entries through the fragment result "ToComparisonKey", and the listener
 * appends them to viewModel.comparisons. While a view exists, the list callback from
 * ComparisonTableController turns each insertion into a new table column. Each time the view is
 * created, the existing list is replayed into a fresh controller, and onDestroyView detaches the
 * callback again.
 */
package com.zenvorio.interestcalculator.comparison

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import base.BaseFragment
import com.zenvorio.interestcalculator.R
import app.comparison.ComparisonViewModel
import app.binding.ActionButtonBinding
import app.binding.ConstraintRootProviderE as ComparisonFragmentBinding
import loan.calc.LoanCalculation

class ComparisonFragment : BaseFragment(
    descriptionLayoutId = R.id.comparison_layout,
    navHostId = R.id.nav_host_fragment,
) {

    private lateinit var controller: ComparisonTableController
    private lateinit var layoutBinding: ActionButtonBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so results arriving before the view exists are still stored. A bundle
        // without a LoanCalculation under CalculationItemKey makes the cast throw.
        setFragmentResultListener("ToComparisonKey") { _, bundle ->
            val item = bundle["CalculationItemKey"] as LoanCalculation
            // Activity scope keeps the list alive across view recreation, so entries added while
            // no view exists are shown later.
            val viewModel: ComparisonViewModel by activityViewModels()
            viewModel.comparisons.add(item)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val viewModel: ComparisonViewModel by activityViewModels()
        // Detaching stops the list, which outlives the view, from holding and updating a
        // controller whose table is gone.
        viewModel.comparisons.removeOnListChangedCallback(controller.observer)
    }

    override fun onViewCreated(view: View) {
        val viewModel: ComparisonViewModel by activityViewModels()
        layoutBinding = DataBindingUtil.bind<ActionButtonBinding>(contentView())!!
        layoutBinding.setLifecycleOwner(viewLifecycleOwner)
        layoutBinding.setViewModel(viewModel)

        val comparisonTable =
            layoutBinding.root.findViewById<TableLayout>(R.id.comparison_table)
        controller = ComparisonTableController(this, comparisonTable)
        // Replaying the list before registering the callback adds each existing loan exactly once,
        // and later insertions arrive through the observer.
        for (c in viewModel.comparisons) {
            controller.addLoan(c)
        }
        viewModel.comparisons.addOnListChangedCallback(controller.observer)

        finishViewSetup()
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_comparison, container, false)
        val comparisonLayout = ViewBindings.findChildViewById<View>(view, R.id.comparison_layout)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.comparison_layout),
            )
        // Binds the data-binding layout nested in the fragment root
        DataBindingUtil.bind<ActionButtonBinding>(comparisonLayout)
        // The root must be a ConstraintLayout, or the cast throws ClassCastException.
        return ComparisonFragmentBinding(view as ConstraintLayout)
    }
}
