/*
 * Shows a loan's payment schedule, recomputed with the early repayments stored for that loan. A
 * fragment result under "ToScheduleKey" carries the LoanCalculation. The listener reads that
 * loan's rows from the LoanPeldeRix table, runs PeldeRixCalculator, stores the full and filtered
 * period lists in the activity-scoped ScheduleViewModel, and redraws the table. onViewCreated must
 * set the lateinit view model and adapter first; fragment results are delivered only once the
 * fragment is started, which comes after view creation.
 */
package com.zenvorio.interestcalculator.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.viewbinding.ViewBinding
import com.zenvorio.interestcalculator.R
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ConstraintRootProvider
import app.binding.ScheduleLayoutBinding
import app.database.PeldeRixTypeColumns
import app.ui.toDateInt
import app.pelderix.PeldeRixCalculator
import app.pelderix.PeldeRixData
import app.pelderix.PeldeRixInput
import loan.calc.LoanCalculation
import loan.calc.Regularity
import loan.calc.RepaymentType
import schedule.FilterObserver
import schedule.ScheduleAdapter
import schedule.ScheduleViewModel
import app.swipe.SwipeTouchListener
import base.BaseFragment
import java.util.Date

class ScheduleFragment : BaseFragment(R.id.schedule_layout, R.id.nav_host_fragment) {

    val filterObserver = FilterObserver(DEFAULT_FLAG, this)

    lateinit var scheduleAdapter: ScheduleAdapter

    lateinit var layoutBinding: ScheduleLayoutBinding

    lateinit var scheduleViewModel: ScheduleViewModel

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
            ConstraintRootProvider(inflater.inflate(R.layout.fragment_schedule, container, false) as ConstraintLayout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFragmentResultListener("ToScheduleKey") { _, result ->

            val calculation = result["CalculationItemKey"] as LoanCalculation

            scheduleViewModel.apply {

                // Turned on before the lists change, so the refresh below reads
                // filteredPeriodList, and the observer on filterEnabled also fires.
                filterEnabled.value = true

                val projection = arrayOf("_id", "Calculation", "Type", "Payment", "PaymentDate", "Created")
                val readableDatabase = dbHelper.readableDatabase
                // Ordered by _id ascending, so repayments reach the calculator in insertion order;
                // the selection is parameterised on the calculation id.
                val cursor = readableDatabase.query("LoanPeldeRix", projection, "Calculation=?",
                        arrayOf(calculation.calculationId.toString()), null, null, "_id")
                val earlyRepayments = ArrayList<PeldeRixData>()
                while (cursor.moveToNext()) {
                    earlyRepayments.add(PeldeRixData(
                            dataId = cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                            loanId = calculation.calculationId!!,
                            input = PeldeRixInput(
                                    payment = cursor.getDouble(cursor.getColumnIndexOrThrow("Payment")),
                                    paymentDate = Date(cursor.getLong(cursor.getColumnIndexOrThrow("PaymentDate"))).toDateInt(),
                                    repaymentType = RepaymentType.values()[PeldeRixTypeColumns.toRepaymentCode(cursor.getInt(cursor.getColumnIndexOrThrow("Type"))) - 1],
                                    regularityType = Regularity.Monthly,
                                    added = Date(cursor.getLong(cursor.getColumnIndexOrThrow("Created")))
                            )))
                }
                cursor.close()
                readableDatabase.close()

                periodList = PeldeRixCalculator.calculate(calculation, earlyRepayments).paymentList
                // Starts as a mutable copy of the full list, so the filtered view first shows
                // every period.
                filteredPeriodList = periodList.toMutableList()
            }

            refreshTable()
        }
    }

    override fun onViewCreated(view: View) {
        // Activity-scoped, so other fragments of the same activity share this instance and its
        // lists.
        scheduleViewModel = activityViewModels<ScheduleViewModel>().value
        // Bound to the view lifecycle, so the observer is dropped when the view is destroyed and
        // re-added when it is recreated.
        scheduleViewModel.filterEnabled.observe(viewLifecycleOwner, filterObserver)

        // Binds the already inflated content view rather than inflating again; !! throws if the
        // view is not a data-binding layout.
        layoutBinding = DataBindingUtil.bind<ScheduleLayoutBinding>(contentView())!!
        with(layoutBinding) {
            lifecycleOwner = viewLifecycleOwner
            viewModel = scheduleViewModel

            val defaultBackgroundColor = resources.getColor(R.color.defaultBackgroundColor)
            scheduleAdapter = ScheduleAdapter(requireContext(), scheduleTable, defaultBackgroundColor)
        }

        refreshTable()

        // Created for its side effects only; no reference is kept.
        SwipeTouchListener(swipeableViews(), requireContext(), this)

        finishViewSetup()
    }

    fun refreshTable() {
        // A null filterEnabled shows the full list.
        val periodList = when (scheduleViewModel.filterEnabled.value) {
            true -> scheduleViewModel.filteredPeriodList
            else -> scheduleViewModel.periodList
        }

        scheduleAdapter.update(periodList, scheduleViewModel.filterEnabled.value ?: false)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
