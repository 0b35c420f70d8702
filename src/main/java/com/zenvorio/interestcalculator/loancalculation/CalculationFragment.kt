/*
 * Drives the loan calculation screen by binding an input form to a LoanCalculatorViewModel and
 * reacting to its LiveData. A finished calculation goes to the history screen as an insert or
 * update result. Other events show progress, toggle the form and redraw the payment schedule. The
 * expanded form and result card states are written back to the view model, which restores them
 * when the view is rebuilt. An item sent under "ToEditKey" is loaded into the same view model for
 * editing, and onViewCreated registers every observer and listener once per view.
 */
package com.zenvorio.interestcalculator.loancalculation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import base.BaseFragment
import app.binding.ConstraintRootProvider
import app.binding.InputFormBinding
import app.history.ui.FragmentResultObserver
import com.zenvorio.interestcalculator.R
import loan.calc.LoanCalculation
import loan.calc.LoanCalculatorViewModel
import schedule.ScheduleAdapter
import app.swipe.SwipeTouchListener
import app.ui.hideKeyboardIfShown

class CalculationFragment :
    BaseFragment(
        R.id.calculation_layout,
        R.id.nav_host_fragment
    ) {

    /**
     * Assigned in onViewCreated; updateSchedule checks the first and third with isInitialized
     * before touching them.
     */
    lateinit var calculationViewModel: LoanCalculatorViewModel
    lateinit var calculationLayoutBinding: InputFormBinding
    lateinit var scheduleAdapter: ScheduleAdapter

    // These act only while the view is resumed, so a value kept from before the view was
    // recreated is not handled again.
    private val loanObserver = Observer<LoanCalculation> { calculation ->
        if (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
            // A null id marks a calculation not yet stored, so it is sent as an insert, otherwise
            // as an update. Both use "CalculationItemKey", the same key the "ToEditKey" listener
            // reads.
            setFragmentResult(if (calculation.id == null) "InsertLoanKey" else "UpdateLoanKey",
                bundleOf("CalculationItemKey" to calculation))
            navigate(R.id.historyFragment)
        }
    }
    private val progressObserver = Observer<Any?> {
        if (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
            calculationLayoutBinding.progressBar.visibility = View.VISIBLE
            // Passing the flag as both value and mask turns on only FLAG_NOT_TOUCHABLE, so the
            // whole activity window ignores touches while the progress bar shows.
            requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }
    private val toggleObserver = Observer<Any?> {
        if (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) toggleExpandableView()
    }
    /**
     * Unlike the three observers above, this one and savedObserver have no resumed check, so they
     * act whenever LiveData delivers to the view lifecycle.
     */
    private val scheduleObserver = Observer<Any?> {
        updateSchedule()
    }
    private val savedObserver = Observer<Any?> {
        hideResultCard()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate although calculationViewModel is set in onViewCreated; fragment
        // results are delivered only once the fragment is started, after the view has been
        // created.
        setFragmentResultListener("ToEditKey") { _, bundle ->
            val calculationItem = bundle["CalculationItemKey"] as LoanCalculation

            calculationViewModel.apply {
                // Order matters: state is reset first, then the item is loaded, and only then is
                // calculationTypeInput read to decide which fields are editable.
                resetState()
                loadCalculation(calculationItem)
                updateEditableFields(calculationTypeInput.value)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The instance is scoped to the activity, so it outlives this view, which is why the form
        // and card flags are stored on it.
        calculationViewModel = activityViewModels<LoanCalculatorViewModel>().value

        calculationViewModel.calculationResult.observe(viewLifecycleOwner, loanObserver)
        calculationViewModel.calculationStarted.observe(viewLifecycleOwner, progressObserver)
        calculationViewModel.isCalculationEnabled.observe(viewLifecycleOwner, toggleObserver)
        calculationViewModel.scheduleByYear.observe(viewLifecycleOwner, scheduleObserver)
        calculationViewModel.calculationFinished.observe(viewLifecycleOwner, FragmentResultObserver(this, 1))
        calculationViewModel.savedEvent.observe(viewLifecycleOwner, savedObserver)

        calculationLayoutBinding = DataBindingUtil.bind<InputFormBinding>(contentView())!!.apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = calculationViewModel
            // The progress bar starts hidden on every new view, even if a calculation was running
            // before.
            progressBar.visibility = View.GONE

            arrowButton.setOnClickListener {
                toggleExpandableView()
            }
            settingsTitle.setOnClickListener {
                showResultCard()
            }
        }

        setUpInputField(R.id.purchasePriceEditText)
        setUpInputField(R.id.downPaymentAmountEditText)
        setUpInputField(R.id.amountEditText)
        setUpInputField(R.id.monthlyPaymentEditText)
        setUpInputField(R.id.overpaymentEditText)

        scheduleAdapter = ScheduleAdapter(
            requireContext(),
            calculationLayoutBinding.scheduleTable,
            resources.getColor(R.color.defaultBackgroundColor)
        )

        // Restores the layout from the flags the view model kept across view recreation.
        if (calculationViewModel.isFormExpanded) expandExpandableView() else collapseExpandableView()
        if (calculationViewModel.isResultCardShown) showResultCard() else hideResultCard()

        SwipeTouchListener(swipeableViews(), requireContext(), this)

        finishViewSetup()
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(
            R.layout.fragment_calculation,
            container,
            false
        )
        // Fails early with the resource name when the inflated layout has no calculation_layout
        // child.
        val calculationLayout = ViewBindings.findChildViewById<View>(view, R.id.calculation_layout)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    view.resources.getResourceName(R.id.calculation_layout)
            )
        DataBindingUtil.bind<InputFormBinding>(calculationLayout)
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return ConstraintRootProvider(view as ConstraintLayout)
    }

    fun toggleExpandableView() {
        hideKeyboardIfShown(requireActivity())
        // Only GONE counts as collapsed, so a form left INVISIBLE would be collapsed rather than
        // expanded.
        if (calculationLayoutBinding.expandableView.visibility == View.GONE) expandExpandableView() else
            collapseExpandableView()
    }

    fun hideResultCard() {
        calculationLayoutBinding.resultCardView.visibility = View.GONE
        // viewModel on the binding is nullable, so the flag is skipped if the binding has no view
        // model set.
        calculationLayoutBinding.viewModel?.isResultCardShown = false
    }

    fun collapseExpandableView() {
        calculationLayoutBinding.apply {
            expandableView.visibility = View.GONE
            arrowButton.setBackgroundResource(R.drawable.ic_baseline_keyboard_arrow_down_24)
            viewModel?.isFormExpanded = false
        }
    }

    fun showResultCard() {
        hideKeyboardIfShown(requireActivity())
        updateSchedule()
        val resultCardView = calculationLayoutBinding.resultCardView
        resultCardView.visibility = View.VISIBLE
        val scrollView = calculationLayoutBinding.scrollView
        // Posting defers the scroll until after layout. Otherwise top would still be read from the
        // card as it was while GONE.
        scrollView.post { scrollView.scrollTo(0, resultCardView.top) }
        calculationLayoutBinding.viewModel?.isResultCardShown = true
    }

    fun expandExpandableView() {
        calculationLayoutBinding.apply {
            expandableView.visibility = View.VISIBLE
            arrowButton.setBackgroundResource(R.drawable.ic_baseline_keyboard_arrow_up_24)
            viewModel?.isFormExpanded = true
        }
    }

    fun updateSchedule() {
        if (this::calculationViewModel.isInitialized && this::scheduleAdapter.isInitialized) {
            // true picks the yearly list, while false or null picks the per-payment list; a null
            // list becomes an empty one.
            val entries = if (calculationViewModel.scheduleByYear.value == true) {
                calculationViewModel.yearlySchedule ?: mutableListOf()
            } else {
                calculationViewModel.paymentSchedule ?: mutableListOf()
            }
            // Nothing is redrawn while scheduleByYear has no value; the same flag chose the list
            // above and is passed on to the adapter.
            calculationViewModel.scheduleByYear.value?.let { scheduleAdapter.update(entries, it) }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
