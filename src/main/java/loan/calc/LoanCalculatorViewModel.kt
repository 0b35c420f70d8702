/*
 * Backs the loan calculator form by holding every input as LiveData. buildCalculation turns the
 * current inputs into a LoanCalculation, and loadCalculation fills the inputs back from one.
 * Changes to calculationTypeInput reach updateEditableFields through an observer registered in
 * init, which flips the Editable flags. calculationId and isCalculated carry state between loading
 * and saving, and resetState clears both along with the inputs. Methods that use currentActivity
 * need it to be non-null when they run, and openDatePicker also needs a FragmentActivity.
 */
package loan.calc

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.billing2.ErrorMessageHolder
import app.history.ui.HistoryActionListener
import app.ui.ActivityTrackingViewModel
import app.ui.NumberFormats
import app.ui.formatDate
import app.ui.formatDateIntDefault
import app.ui.longDateFormat
import app.ui.parseDateInt
import app.ui.timestampFormat
import app.ui.toggleKeyboard
import com.zenvorio.interestcalculator.R
import util.parseDouble
import interest.InterestPeriod
import calculation.CalculationType
import calculation.PaymentType
import java.text.ParseException
import java.util.Calendar

class LoanCalculatorViewModel(application: Application)
    : ActivityTrackingViewModel(application) {

    val loanName = MutableLiveData<String>()
    @JvmField val purchasePriceInput = MutableLiveData<String>()
    @JvmField val downPaymentInput = MutableLiveData<String>()
    @JvmField val downPaymentPercentInput = MutableLiveData<String>()
    @JvmField val amountInput = MutableLiveData<String>()
    @JvmField val interestInput = MutableLiveData<String>()
    @JvmField val paymentInput = MutableLiveData<String>()
    @JvmField val overpaymentInput = MutableLiveData<String>()
    @JvmField val totalCost = MutableLiveData<String>()
    @JvmField val issueDateInput = MutableLiveData<String>()
    @JvmField val termKindInput = MutableLiveData<InterestPeriod>()
    @JvmField val paymentTypeInput = MutableLiveData<PaymentType>()
    @JvmField val calculationTypeInput = MutableLiveData<CalculationType>()
    @JvmField val loanTermInput = MutableLiveData<Int>()
    @JvmField val paymentDayInput = MutableLiveData<Int>()
    @JvmField val purchasePriceEditable = MutableLiveData<Boolean>()
    @JvmField val purchasePriceFocusable = MutableLiveData<Boolean>()
    @JvmField val amountEditable = MutableLiveData<Boolean>()
    @JvmField val amountFocusable = MutableLiveData<Boolean>()
    @JvmField val overpaymentEditable = MutableLiveData<Boolean>()
    @JvmField val overpaymentFocusable = MutableLiveData<Boolean>()
    @JvmField val paymentTypeEditable = MutableLiveData<Boolean>()
    val calculationResult = MutableLiveData<LoanCalculation>()
    val calculationStarted = MutableLiveData<Unit>()
    val isCalculationEnabled = MutableLiveData<Boolean>()
    @JvmField val scheduleByYear = MutableLiveData<Boolean>()
    val calculationFinished = MutableLiveData<Boolean>()
    @JvmField val savedEvent = MutableLiveData<Unit>()
    /**
     * Formatted once when the view model is built; resetState puts this same text into
     * issueDateInput each time it runs.
     */
    val todayDate: String
    val resourceHelper: ErrorMessageHolder
    var isFormExpanded = false
    var isResultCardShown = false
    var paymentSchedule: List<DatedValue>? = null
    var yearlySchedule: List<DatedValue>? = null
    /**
     * Id of the last loaded calculation, or null for a new one; buildCalculation copies it into
     * the result, so saving a loaded calculation carries its id.
     */
    private var calculationId: Long? = null
    /**
     * Checked by saveCalculation before anything is saved, and set back to false by resetState.
     */
    var isCalculated = false

    /**
     * Reads each input's current value: amounts go through parseAmount, the issue date goes
     * through parseDateInt only when present, and the id comes from calculationId. Fields not read
     * here keep their defaults, so created and updated stay null and fullPaymentOnFirstDate is
     * false.
     */
    fun buildCalculation(): LoanCalculation {
        return LoanCalculation(
            id = calculationId,
            calculationType = calculationTypeInput.value,
            name = loanName.value,
            purchasePrice = parseAmount(purchasePriceInput),
            downPaymentPercent = parseAmount(downPaymentPercentInput),
            downPayment = parseAmount(downPaymentInput),
            amount = parseAmount(amountInput),
            interest = parseAmount(interestInput),
            loanTerm = loanTermInput.value,
            issueDate = if (issueDateInput.value == null) null else parseDateInt(issueDateInput.value!!),
            paymentDay = paymentDayInput.value,
            paymentType = paymentTypeInput.value,
            termKind = termKindInput.value,
            payment = parseAmount(paymentInput),
            overpayment = parseAmount(overpaymentInput)
        )
    }

    // Makes editable the input fields that belong to the selected calculation type.
    fun updateEditableFields(calculationType: CalculationType?) {
        // Branches on ordinal, so reordering CalculationType constants changes which fields
        // are editable; null or other ordinals leave them untouched.
        when (calculationType?.ordinal) {
            // applyEditable locks its first list and unlocks its second, so purchase price, amount
            // and payment type are locked and only overpayment stays editable. The payment type is
            // also forced to Annuity.
            2 -> {
                applyEditable(
                    listOf(purchasePriceEditable, amountEditable, paymentTypeEditable),
                    listOf(overpaymentEditable))
                paymentTypeInput.setValue(PaymentType.Annuity)
            }
            // Locks purchase price and overpayment, while payment type and amount become editable.
            1 -> applyEditable(
                listOf(purchasePriceEditable, overpaymentEditable),
                listOf(paymentTypeEditable, amountEditable))
            // Locks amount and overpayment, while payment type and purchase price become editable.
            0 -> applyEditable(
                listOf(amountEditable, overpaymentEditable),
                listOf(paymentTypeEditable, purchasePriceEditable))
        }
    }

    /**
     * Returns the form to a new, uncalculated state and must run on the main thread because it
     * uses setValue. Setting calculationTypeInput fires the observer from init, so the editable
     * flags follow LoanAmount.
     */
    fun resetState() {
        isCalculated = false
        // Clearing the id makes the next buildCalculation produce a calculation without one.
        calculationId = null
        loanName.setValue(null)
        purchasePriceInput.setValue(null)
        downPaymentPercentInput.setValue(null)
        downPaymentInput.setValue(null)
        amountInput.setValue(null)
        interestInput.setValue(null)
        loanTermInput.setValue(null)
        paymentInput.setValue(null)
        overpaymentInput.setValue(null)
        totalCost.setValue(null)
        issueDateInput.setValue(todayDate)
        paymentDayInput.setValue(null)
        termKindInput.setValue(InterestPeriod.Year)
        paymentTypeInput.setValue(PaymentType.Annuity)
        calculationTypeInput.setValue(CalculationType.LoanAmount)
        scheduleByYear.setValue(true)
    }

    /**
     * Has three outcomes. If nothing is calculated yet, it shows a toast and returns. If the name
     * is null, it opens a dialog to enter one. Otherwise it builds the calculation, resets the
     * form and posts the result. Only a null name opens the dialog, so an empty string goes
     * straight to the last branch.
     */
    fun saveCalculation() {
        if (!isCalculated) {
            val context: Context = getApplication<Application>()
            val message = context.resources.getString(R.string.calculate_before_saving)
            Toast.makeText(context, message,
            Toast.LENGTH_LONG).show()
            return
        }
        if (loanName.value == null) {
            // Throws NullPointerException if no activity is currently tracked.
            val activity: Activity = currentActivity!!
            val calculationName = EditText(activity)
            // The default name is the calculated_at text followed by the current timestamp. It is
            // fully selected, so typing replaces it.
            val text: String = getStringResource(R.string.calculated_at) +
                    " " + timestampFormat.format(Calendar.getInstance().time)
            calculationName.setText(text)
            calculationName.setSelection(0, text.length)
            calculationName.requestFocus()
            AlertDialog.Builder(activity)
                .setTitle(getStringResource(R.string.loan_enter_name_title))
                .setView(calculationName)
                .setPositiveButton(getStringResource(R.string.proceed),
                    HistoryActionListener(this, 1, calculationName))
                .setNegativeButton(getStringResource(R.string.cancel), null)
                .create()
                .show()
            toggleKeyboard(activity)
        }
        else {
            // The calculation is built before resetState, which would otherwise wipe the inputs
            // and the id. resetState also clears isCalculated, so saving again without
            // recalculating shows the toast.
            val calculation = buildCalculation()
            resetState()
            // postValue hands the value to observers later on the main thread, after this method
            // has returned.
            calculationResult.postValue(calculation)
        }
    }

    fun openDatePicker() {
        // The cast throws if currentActivity is null or is not a FragmentActivity.
        val supportFragmentManager = (currentActivity as FragmentActivity).supportFragmentManager
        val datePickerFragment = DatePickerFragment()
        // The picker gets the issueDateInput LiveData itself, so a chosen date is written straight
        // back into the form. This must happen before show because dateText is lateinit.
        datePickerFragment.dateText = issueDateInput
        datePickerFragment.show(supportFragmentManager,
            "datePicker")
    }

    /**
     * Reverses buildCalculation: null numbers become empty strings, and the id is kept so a later
     * buildCalculation reuses it. isCalculated and scheduleByYear are left unchanged.
     */
    fun loadCalculation(calc: LoanCalculation) {
        calculationId = calc.id
        loanName.setValue(calc.name)
        // Setting the type fires updateEditableFields, which forces Annuity for ordinal 2.
        // paymentTypeInput is set further down, so the stored payment type wins.
        calculationTypeInput.setValue(calc.calculationType)
        purchasePriceInput.setValue(formatAmount(calc.purchasePrice))
        downPaymentPercentInput.setValue(formatAmount(calc.downPaymentPercent))
        downPaymentInput.setValue(formatAmount(calc.downPayment))
        amountInput.setValue(formatAmount(calc.amount))
        interestInput.setValue(formatAmount(calc.interest))
        loanTermInput.setValue(calc.loanTerm)
        termKindInput.setValue(calc.termKind)
        paymentInput.setValue(formatAmount(calc.payment))
        // Overpayment and total cost use wholeNumberFormat, while the other amounts use
        // decimalFormat.
        overpaymentInput.setValue(if (calc.overpayment == null) ""
        else NumberFormats.wholeNumberFormat.format(calc.overpayment!!))
        // Total cost is amount plus overpayment: for example, 100000 and 25000 give 125000 before
        // formatting. It is empty if either value is null.
        totalCost.setValue(
            if (calc.amount == null || calc.overpayment == null) ""
            else NumberFormats.wholeNumberFormat.format(calc.amount!! + calc.overpayment!!)
        )
        issueDateInput.setValue(if (calc.issueDate == null) null
            else formatDateIntDefault(calc.issueDate!!))
        paymentTypeInput.setValue(calc.paymentType)
        paymentDayInput.setValue(calc.paymentDay)
    }

    /**
     * Runs after every property above is initialized. todayDate must be set before resetState
     * reads it, and the observer must exist before resetState sets the calculation type so the
     * initial editable flags get applied.
     */
    init {
        val calendar = Calendar.getInstance()
        todayDate = formatDate(calendar.time)
        val resources = application.resources
        resourceHelper = ErrorMessageHolder(resources)
        // The observer is added while calculationTypeInput has no value, so nothing fires until
        // resetState sets one.
        calculationTypeInput.observeForever { calculationType: CalculationType? -> updateEditableFields(calculationType) }
        resetState()
    }

    companion object {

        /**
         * Null maps to an empty string, and any number is formatted with decimalFormat, the same
         * format parseAmount reads with.
         */
        fun formatAmount(number: Double?): String {
            return if (number == null) "" else NumberFormats.decimalFormat.format(number)
        }

        // Clears the first group of flags and sets the second one.
        fun applyEditable(lockedFields: List<MutableLiveData<Boolean>>,
                          editableFields: List<MutableLiveData<Boolean>>) {
            // Locked first, then editable, so a field in both lists ends up editable.
            for (field in lockedFields) {
                field.setValue(false)
            }
            for (field in editableFields) {
                field.setValue(true)
            }
        }

        /**
         * Parses the LiveData's current text with decimalFormat, matching what formatAmount
         * writes.
         */
        fun parseAmount(input: MutableLiveData<String>): Double? {
            return parseDouble(input.value, NumberFormats.decimalFormat)
        }

        /**
         * Ensures paymentDayInput holds a day from 1 to 28. With no day set, it takes the issue
         * date's day of month, or today's if the issue date is null or parses to null, and then it
         * clamps. An issue date on the 31st gives 31, which becomes 28, and a stored 0 becomes 1.
         * Every month, February included, has a 28th day. Text that longDateFormat cannot parse
         * throws ParseException.
         */
        @Throws(ParseException::class)
        fun clampPaymentDay(viewModel: LoanCalculatorViewModel) {
            val paymentDay = viewModel.paymentDayInput
            if (paymentDay.value == null) {
                val calendar = Calendar.getInstance()
                val date: String? = viewModel.issueDateInput.value
                if (date != null) {
                    val parsedDate = longDateFormat.parse(date)
                    if (parsedDate != null) {
                        calendar.time = parsedDate
                    }
                }
                paymentDay.setValue(calendar[Calendar.DAY_OF_MONTH])
            }
            // The value is non-null here because the branch above fills it when empty.
            if (paymentDay.value!! > 28) {
                paymentDay.setValue(28)
            }
            if (paymentDay.value!! < 1) {
                paymentDay.setValue(1)
            }
        }
    }

}
