package loan.calc

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import values.DatedValue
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

/**
 * Keeps the loan form as text and choice values, and turns them into a LoanCalculation when
 * saving.
 */
class LoanCalculatorViewModel(application: Application)
    : ActivityTrackingViewModel(application) {

    val loanName = MutableLiveData<String>()
    val purchasePriceInput = MutableLiveData<String>()
    val downPaymentInput = MutableLiveData<String>()
    val downPaymentPercentInput = MutableLiveData<String>()
    val amountInput = MutableLiveData<String>()
    val interestInput = MutableLiveData<String>()
    val paymentInput = MutableLiveData<String>()
    val overpaymentInput = MutableLiveData<String>()
    val totalCost = MutableLiveData<String>()
    val issueDateInput = MutableLiveData<String>()
    val termKindInput = MutableLiveData<InterestPeriod>()
    val paymentTypeInput = MutableLiveData<PaymentType>()
    val calculationTypeInput = MutableLiveData<CalculationType>()
    val loanTermInput = MutableLiveData<Int>()
    val paymentDayInput = MutableLiveData<Int>()
    val amountFieldVisible = MutableLiveData<Boolean>()
    val downPaymentFieldVisible = MutableLiveData<Boolean>()
    val paymentFieldVisible = MutableLiveData<Boolean>()
    val overpaymentFieldVisible = MutableLiveData<Boolean>()
    val interestFieldVisible = MutableLiveData<Boolean>()
    val termFieldVisible = MutableLiveData<Boolean>()
    val paymentDayFieldVisible = MutableLiveData<Boolean>()
    val calculationResult = MutableLiveData<LoanCalculation>()
    val messageEvent = MutableLiveData<Unit>()
    val isCalculationEnabled = MutableLiveData<Boolean>()
    val isSaveEnabled = MutableLiveData<Boolean>()
    val dialogEvent = MutableLiveData<Unit>()
    val todayDate: String
    private val resourceHelper: ErrorMessageHolder
    private val calculationEngine: LoanCalculator
    private var isUpdatingFields = false
    private var isInitializing = false
    var loanOptions: List<DatedValue>? = null
    var termOptions: List<DatedValue>? = null
    private var calculationId: Long? = null
    private var isCalculated = false

    private fun buildCalculation(): LoanCalculation {
        // Amounts are parsed with the same decimal format formatAmount displays them with, so
        // loaded values read back unchanged.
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

    // Hides and shows the input fields that belong to the selected calculation type.
    fun updateVisibility(calculationType: CalculationType?) {
        // Branches on ordinal, so reordering CalculationType constants changes which fields
        // appear; null or other ordinals leave visibility untouched.
        when (calculationType?.ordinal) {
            2 -> {
                applyVisibility(
                    listOf(amountFieldVisible, paymentFieldVisible, paymentDayFieldVisible),
                    listOf(interestFieldVisible))
                // Selecting this type overwrites any chosen payment type with annuity.
                paymentTypeInput.k(PaymentType.Annuity)
            }
            1 -> applyVisibility(
                listOf(amountFieldVisible, interestFieldVisible),
                listOf(paymentDayFieldVisible, paymentFieldVisible))
            0 -> applyVisibility(
                listOf(paymentFieldVisible, interestFieldVisible),
                listOf(paymentDayFieldVisible, amountFieldVisible))
        }
    }

    /**
     * Restores a blank form with issue date today, yearly term, annuity payments and the loan
     * amount type; the cleared id means the next built calculation has none.
     */
    private fun resetState() {
        isCalculated = false
        calculationId = null
        loanName.k(null)
        purchasePriceInput.k(null)
        downPaymentPercentInput.k(null)
        downPaymentInput.k(null)
        amountInput.k(null)
        interestInput.k(null)
        loanTermInput.k(null)
        paymentInput.k(null)
        overpaymentInput.k(null)
        totalCost.k(null)
        issueDateInput.k(todayDate)
        paymentDayInput.k(null)
        termKindInput.k(InterestPeriod.Year)
        paymentTypeInput.k(PaymentType.Annuity)
        calculationTypeInput.k(CalculationType.LoanAmount)
        isSaveEnabled.k(true)
    }

    fun saveCalculation() {
        // Saving is refused until a calculation has run, and the user is told why.
        if (!isCalculated) {
            val context: Context = getApplication<Application>()
            val message = context.resources.getString(R.string.calculate_before_saving)
            Toast.makeText(context, message,
            Toast.LENGTH_LONG).show()
            return
        }
        // An unnamed calculation first asks for a name; the proceed button hands off to
        // HistoryActionListener instead of saving here.
        if (loanName.value == null) {
            // A dialog needs a live activity; throws if none is tracked.
            val activity: Activity = currentActivity!!
            val calculationName = EditText(activity)
            val text: String = getStringResource(R.string.calculated_at) +
                    " " + timestampFormat.format(Calendar.getInstance().time)
            calculationName.setText(text)
            // Preselects the whole suggested name so typing replaces it.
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
            // Must be built before resetState, which clears every input this reads.
            val calculation = buildCalculation()
            resetState()
            calculationResult.i(calculation)
        }
    }

    fun openDatePicker() {
        val activity: Activity? = currentActivity
        val supportFragmentManager =
            (activity as FragmentActivity)
                .getSupportFragmentManager()
        val datePickerFragment = DatePickerFragment()
        // The picker gets this same LiveData object, not a copy of its value.
        datePickerFragment.data = issueDateInput
        datePickerFragment.X(supportFragmentManager,
            "datePicker")
    }

    /**
     * Missing amounts become empty text, while the choice fields and issue date stay null.
     */
    fun loadCalculation(calc: LoanCalculation) {
        calculationId = calc.id
        loanName.k(calc.name)
        calculationTypeInput.k(calc.calculationType)
        purchasePriceInput.k(formatAmount(this, calc.purchasePrice))
        downPaymentPercentInput.k(formatAmount(this, calc.downPaymentPercent))
        downPaymentInput.k(formatAmount(this, calc.downPayment))
        amountInput.k(formatAmount(this, calc.amount))
        interestInput.k(formatAmount(this, calc.interest))
        loanTermInput.k(calc.loanTerm)
        termKindInput.k(calc.termKind)
        paymentInput.k(formatAmount(this, calc.payment))
        // Overpayment and total cost use whole-number formatting, unlike the other amounts.
        overpaymentInput.k(if (calc.overpayment == null) ""
        else NumberFormats.wholeNumberFormat.format(calc.overpayment!!))
        // Total is amount plus overpayment, e.g. 100000 + 25000 = 125000; empty if either is
        // missing.
        totalCost.k(
            if (calc.amount == null || calc.overpayment == null) ""
            else NumberFormats.wholeNumberFormat.format(calc.amount!! + calc.overpayment!!)
        )
        issueDateInput.k(if (calc.issueDate == null) null
            else formatDateIntDefault(calc.issueDate!!))
        paymentTypeInput.k(calc.paymentType)
        paymentDayInput.k(calc.paymentDay)
    }

    init {
        val calendar = Calendar.getInstance()
        todayDate = formatDate(calendar.time)
        val resources = application.resources
        resourceHelper = ErrorMessageHolder(resources)
        calculationEngine = LoanCalculator()
        calculationTypeInput.f { calculationType: CalculationType? -> updateVisibility(calculationType) }
        // Runs last because it needs todayDate assigned above.
        resetState()
    }

    companion object {

        /**
         * Null becomes an empty string so the field shows blank.
         */
        fun formatAmount(viewModel: LoanCalculatorViewModel,
                         number: Double?): String {
            val format = NumberFormats.decimalFormat
            return if (number == null) "" else format.format(number)
        }

        // Clears the first group of flags and sets the second one.
        fun applyVisibility(hiddenFields: List<MutableLiveData<Boolean>>,
                            shownFields: List<MutableLiveData<Boolean>>) {
            // Hidden first, then shown, so a field in both lists ends up visible.
            for (field in hiddenFields) {
                field.k(false)
            }
            for (field in shownFields) {
                field.k(true)
            }
        }

        fun parseAmount(input: MutableLiveData<String>): Double? {
            return parseDouble(input.value, NumberFormats.decimalFormat)
        }

        /**
         * A missing payment day defaults to the issue date's day of month, or today's if there is
         * no issue date. It is then clamped to 1..28 so it exists in every month, e.g. 31 becomes
         * 28. Unparseable issue date text throws ParseException.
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
                paymentDay.k(calendar[Calendar.DAY_OF_MONTH])
            }
            if (paymentDay.value!! > 28) {
                paymentDay.k(28)
            }
            if (paymentDay.value!! < 1) {
                paymentDay.k(1)
            }
        }
    }

}
