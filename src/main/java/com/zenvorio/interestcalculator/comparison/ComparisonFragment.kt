package com.zenvorio.interestcalculator.comparison

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import androidx.activity.q_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import base.BaseFragment
import com.zenvorio.interestcalculator.R
import app.comparison.ComparisonViewModel
import app.binding.ActionButtonBinding
import databinding.ComparisonFragmentBinding
import loancalculation.LoanCalculation

class ComparisonFragment : BaseFragment(
    descriptionLayoutId = R.id.comparison_layout,
    navHostId = R.id.nav_host_fragment,
) {

    private lateinit var controller: ComparisonTableController
    private lateinit var layoutBinding: ActionButtonBinding

    override fun A(bundle: Bundle?) {
        super.A(bundle)
        // Registered in A so results arriving before the view exists are still stored. A bundle
        // without a LoanCalculation under CalculationItemKey makes the cast throw.
        setFragmentResultListener("ToComparisonKey") { _, bundle ->
            val item = bundle["CalculationItemKey"] as LoanCalculation
            // Activity-scoped, so the comparison list outlives this fragment and stays shared
            // across navigation.
            val viewModel: ComparisonViewModel by activityViewModels()
            viewModel.comparisons.add(item)
        }
    }

    override fun D() {
        super.D()
        val viewModel: ComparisonViewModel by activityViewModels()
        // The list lives in the activity-scoped view model. Removing the callback stops it from
        // reaching this controller and its destroyed views.
        viewModel.comparisons.removeOnListChangedCallback(controller.observer)
    }

    override fun L(view: View) {
        val viewModel: ComparisonViewModel by activityViewModels()
        layoutBinding = DataBindingUtil.bind<ActionButtonBinding>(requireView())!!
        layoutBinding.setLifecycleOwner(viewLifecycleOwner)
        layoutBinding.setViewModel(viewModel)

        val comparisonTable =
            layoutBinding.root.findViewById<TableLayout>(R.id.comparison_table)
        controller = ComparisonTableController(this, comparisonTable)
        // Existing entries are replayed before the callback is attached, so each loan gets exactly
        // one column.
        for (c in viewModel.comparisons) {
            controller.addLoan(c)
        }
        viewModel.comparisons.addOnListChangedCallback(controller.observer)

        V()
    }

    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): x1.a_2 {
        val view = inflater.inflate(R.layout.fragment_comparison, group, false)
        val comparisonLayout = q_2.e(view, R.id.comparison_layout)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.comparison_layout),
            )
        // Binds the data-binding layout nested in the fragment root
        ViewDataBinding.m(R.layout.comparison_layout, comparisonLayout)
        return ComparisonFragmentBinding(view as ConstraintLayout)
    }
}
