package deposit

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.model.CapitalizationType
import app.ui.NumberFormats
import com.zenvorio.interestcalculator.R
import interest.InterestPeriod
import java.text.ParsePosition
import kotlin.math.floor
import kotlin.math.pow
import terms.TermKindFormatter

/**
 * The deposit form (bound by CalculatorBinding) and its calculation.
 */
class DepositViewModel(application: Application) : AndroidViewModel(application) {

    val depositAmount = MutableLiveData<String?>()
    val interestRate = MutableLiveData<String?>()
    val term = MutableLiveData<Int?>()
    val interestPeriod = MutableLiveData(InterestPeriod.Year)
    val capitalization = MutableLiveData(CapitalizationType.Monthly)
    val income = MutableLiveData<Double?>()
    val total = MutableLiveData<Double?>()

    /** Set after each successful calculation. */
    val result = MutableLiveData<Unit>()

    /** The message of a missing or invalid input. */
    val error = MutableLiveData<String>()

    val periodFormatter = TermKindFormatter(application.resources.getStringArray(R.array.deposit_term_unit_array))
    val capitalizationLabels = CapitalizationLabels(application.resources.getStringArray(R.array.deposit_capitalization_array))

    fun getString(id: Int): String = getApplication<Application>().getString(id)

    /**
     * Compounds the amount at the annual rate over the term, adding the interest to the balance
     * at each capitalization; a part period left at the end earns simple interest.
     * 10000 at 12 % for 1 year, monthly: 10000 * 1.01^12 = 11268.25, income 1268.25.
     */
    suspend fun calculate() {
        val amount = parseDecimal(depositAmount.value)
        val rate = parseDecimal(interestRate.value)
        val length = term.value
        if (amount == null || rate == null || length == null) {
            error.value = getString(R.string.deposit_input_error)
            return
        }
        val unitsPerYear = when (interestPeriod.value!!) {
            InterestPeriod.Year -> 1.0
            InterestPeriod.Month -> 12.0
            InterestPeriod.Week -> 365.0 / 7
            InterestPeriod.Day -> 365.0
        }
        val perYear = capitalization.value!!.perYear
        val periods = length * perYear / unitsPerYear
        val periodRate = rate / 100 / perYear
        val balance = amount * (1 + periodRate).pow(floor(periods)) * (1 + periodRate * (periods - floor(periods)))
        total.value = balance
        income.value = balance - amount
        result.value = Unit
    }
}

/** The capitalization names in CapitalizationType order. */
class CapitalizationLabels(val labels: Array<String>)

/** A number as the deposit fields show it (NumberFormats.decimalFormat), or null when there is none. */
fun parseDecimal(text: String?): Double? =
    text?.let { NumberFormats.decimalFormat.parse(it, ParsePosition(0))?.toDouble() }
