/*
 * Binds the deposit calculator form to a DepositViewModel in both directions: executeBindings
 * copies LiveData values into the text fields and spinners, while the InverseBindingListener
 * objects copy edits back into the same LiveData. One dirtyFlags bitmask, guarded by
 * synchronized(this), records what must be refreshed. Bits 0x1 to 0x40 belong to the seven
 * observed LiveData fields, 0x80 to a newly set view model and 0x100 to the first pass.
 * onFieldChange and setViewModel set bits, and executeBindings takes and clears them. The three
 * buttons reach onClick through ClickHandler ids, which reset, share or calculate.
 */
package app.binding

import android.app.Application
import android.content.Intent
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Spinner
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.callback.ClickCallback as ClickHandler
import app.model.CapitalizationType
import interest.InterestPeriod
import app.ui.NumberFormats
import com.zenvorio.interestcalculator.R
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.launch
import binding.adapters.SpinnerBindingAdapters
import binding.adapters.TextViewBindingAdapters
import deposit.DepositViewModel
import deposit.parseDecimal

/**
 * Indices into bindings follow the layout's tagged views: 1 to 10 fill the views declared by
 * PaymentBinding, 0 is a ScrollView, and index 13 is the progress bar found through viewIndexMap.
 */
class CalculatorBinding private constructor(root: View, bindingComponent: DataBindingComponent?, bindings: Array<Any>) :
    PaymentBinding(bindingComponent, root, bindings[1] as TextInputEditText, bindings[10] as Button, bindings[5] as Spinner, bindings[8] as Button, bindings[9] as Button, bindings[6] as TextInputEditText, bindings[13] as ProgressBar, bindings[3] as TextInputEditText, bindings[4] as Spinner, bindings[7] as TextInputEditText),
    ClickHandler.Callback {
    /**
     * Collects 20 views: the tagged ones plus those listed in viewIndexMap at indices 11 to 19.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(root, bindingComponent, mapBindings(bindingComponent, root, 20, null, viewIndexMap))

    /**
     * Copies the raw text into depositAmount without parsing, so the LiveData holds exactly what
     * was typed.
     */
    private val depositAmountWatcher = object : InverseBindingListener {
        override fun onChange() {
            val text = TextViewBindingAdapters.getTextValue(depositAmountInput)
            viewModel?.depositAmount?.apply {
                value = text
            }
        }
    }
    /**
     * Maps the spinner position onto CapitalizationType by declaration order, so the spinner
     * entries must follow that order; a position past the last constant throws.
     */
    private val capitalizationWatcher = object : InverseBindingListener {
        override fun onChange() {
            val selectedPosition = capitalizationSpinner.selectedItemPosition
            viewModel?.capitalization?.apply {
                value = CapitalizationType.values()[selectedPosition]
            }
        }
    }
    /**
     * Stores the result of parseDecimal, so income holds a number rather than text;
     * executeBindings formats it back with NumberFormats.decimalFormat.
     */
    private val incomeWatcher = object : InverseBindingListener {
        override fun onChange() {
            val text = TextViewBindingAdapters.getTextValue(incomeInput)
            viewModel?.income?.apply {
                value = parseDecimal(text)
            }
        }
    }
    /**
     * Bit set of pending refreshes; init replaces the starting -1 with 0x100 before the first
     * bind.
     */
    private var dirtyFlags: Long = -1
    /**
     * Taken from bindings[2] and carries interestRate both ways.
     */
    private val interestEditText: TextInputEditText = bindings[2] as TextInputEditText
    private val interestRateWatcher = object : InverseBindingListener {
        override fun onChange() {
            val text = TextViewBindingAdapters.getTextValue(interestEditText)
            viewModel?.interestRate?.apply {
                value = text
            }
        }
    }
    /**
     * toIntOrNull turns empty or non-numeric text into null, so "12" stores 12 and "" stores null
     * instead of failing.
     */
    private val termWatcher = object : InverseBindingListener {
        override fun onChange() {
            val text = TextViewBindingAdapters.getTextValue(termInput)
            viewModel?.term?.apply {
                value = text.toIntOrNull()
            }
        }
    }
    /**
     * Uses the same position-to-enum rule as the capitalization spinner, here against
     * InterestPeriod.
     */
    private val interestPeriodWatcher = object : InverseBindingListener {
        override fun onChange() {
            val selectedPosition = interestPeriodSpinner.selectedItemPosition
            viewModel?.interestPeriod?.apply {
                value = InterestPeriod.values()[selectedPosition]
            }
        }
    }
    /**
     * Mirrors incomeWatcher, parsing the text before storing it in total.
     */
    private val totalWatcher = object : InverseBindingListener {
        override fun onChange() {
            val text = TextViewBindingAdapters.getTextValue(totalInput)
            viewModel?.total?.apply {
                value = parseDecimal(text)
            }
        }
    }
    /**
     * The second argument is the id passed back to onClick: 3 calculates, 1 resets, 2 shares.
     */
    private val calculateListener = ClickHandler(this, 3)
    private val resetListener = ClickHandler(this, 1)
    private val shareListener = ClickHandler(this, 2)

    /**
     * Clears the tags on the bound views and ties this binding to the root view. It then sets
     * 0x100 so the first executeBindings attaches every listener and reads every field.
     */
    init {
        depositAmountInput.tag = null
        calculateButton.tag = null
        capitalizationSpinner.tag = null
        resetButton.tag = null
        shareButton.tag = null
        incomeInput.tag = null
        (bindings[0] as ScrollView).tag = null
        interestEditText.tag = null
        termInput.tag = null
        interestPeriodSpinner.tag = null
        totalInput.tag = null
        root.setTag(R.id.dataBinding, this)
        synchronized(this) {
            dirtyFlags = 0x100L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        // localFieldId matches the first argument given to updateLiveDataRegistration in
        // executeBindings; each handler sets its field's dirty bit only when fieldId is 0.
        when (localFieldId) {
            0 -> {
                return onIncomeChanged(fieldId, observable as MutableLiveData<*>?)
            }
            1 -> {
                return onTotalChanged(fieldId, observable as MutableLiveData<*>?)
            }
            2 -> {
                return onInterestRateChanged(fieldId, observable as MutableLiveData<*>?)
            }
            3 -> {
                return onCapitalizationChanged(fieldId, observable as MutableLiveData<*>?)
            }
            4 -> {
                return onDepositAmountChanged(fieldId, observable as MutableLiveData<*>?)
            }
            5 -> {
                return onTermChanged(fieldId, observable as MutableLiveData<*>?)
            }
            6 -> {
                return onInterestPeriodChanged(fieldId, observable as MutableLiveData<*>?)
            }
        }
        return false
    }

    /**
     * Bit 0x1 is income; the other handlers use 0x2 total, 0x4 interestRate, 0x8 capitalization,
     * 0x10 depositAmount, 0x20 term and 0x40 interestPeriod. Returning true reports the change as
     * one that needs a rebind.
     */
    private fun onIncomeChanged(fieldId: Int, value: MutableLiveData<*>?): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onTotalChanged(fieldId: Int, value: MutableLiveData<*>?): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onInterestRateChanged(fieldId: Int, value: MutableLiveData<*>?): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    private fun onCapitalizationChanged(fieldId: Int, value: MutableLiveData<*>?): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    private fun onDepositAmountChanged(fieldId: Int, value: MutableLiveData<*>?): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    private fun onTermChanged(fieldId: Int, value: MutableLiveData<*>?): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x20L
            }
            return true
        }
        return false
    }

    private fun onInterestPeriodChanged(fieldId: Int, value: MutableLiveData<*>?): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x40L
            }
            return true
        }
        return false
    }

    /**
     * sourceId is the id given to each ClickHandler; any other id does nothing.
     */
    override fun onClick(sourceId: Int) {
        when (sourceId) {
            // Reset empties the five value fields; their observers mark them dirty, so the next
            // pass writes the cleared values back into the inputs.
            1 -> {
                viewModel?.run {
                    depositAmount.value = null
                    interestRate.value = null
                    income.value = null
                    total.value = null
                    term.value = null
                    // The two choices get defaults instead of null because executeBindings reads
                    // their ordinal with !!.
                    interestPeriod.value = InterestPeriod.Year
                    capitalization.value = CapitalizationType.Monthly
                }
            }
            // Share builds a plain-text summary and opens the system chooser; missing income,
            // total or term print as empty text through ?: "".
            2 -> {
                viewModel?.run {
                    val stringBuilder = StringBuilder()
                        .append(getString(R.string.deposit_amount_text)).append(" ").append(depositAmount.value).append('\n')
                        .append(getString(R.string.interest_rate_with_colon)).append(" ").append(interestRate.value).append("%\n")
                        .append(getString(R.string.deposit_maturity_text)).append(" ").append(term.value?.toString() ?: "").append(" ").append(periodFormatter.format(interestPeriod.value!!)).append('\n')
                        .append(getString(R.string.deposit_capitalization_type_text)).append(" ").append(capitalizationLabels.labels[capitalization.value!!.ordinal]).append('\n')
                        .append(getString(R.string.deposit_income_text)).append(" ").append(income.value?.let { NumberFormats.decimalFormat.format(it) } ?: "").append('\n')
                        .append(getString(R.string.total_with_colon)).append(" ").append(total.value?.let { NumberFormats.decimalFormat.format(it) } ?: "").append("\n\n")
                        .append(getString(R.string.app_link)).append('\n')

                    val str = stringBuilder.toString()
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.calculation))
                    intent.putExtra(Intent.EXTRA_TEXT, str)
                    // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is
                    // added to the chooser intent; Android requires it when an activity is started
                    // from such a context.
                    getApplication<Application>().also {
                        ContextCompat.startActivity(it, Intent.createChooser(intent, getString(R.string.app_name)).also { intent ->
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }, null)
                    }
                }
            }
            // Launching in viewModelScope ties the calculation to the view model, so it is
            // cancelled when the view model is cleared.
            3 -> {
                viewModel?.apply {
                    viewModelScope.launch {
                        calculate()
                    }
                }
            }
        }
    }

    /**
     * Reads the pending bits and resets them to 0 under one lock, so a change arriving while views
     * update sets fresh bits for a later pass instead of being lost. Each field mask joins its own
     * bit with 0x80 and 0x100. For example, with only 0x8 pending, 0x8 and 0x1ff is non-zero but
     * only the 0x188 tests pass, so just the capitalization spinner is read and updated.
     */
    override fun executeBindings() {
        val dirtyFlags: Long = synchronized(this) {
            val _dirty = this.dirtyFlags
            this.dirtyFlags = 0
            _dirty
        }
        var sIncome: String? = null
        val vm = viewModel
        var sTotal: String? = null
        var sInterestRate: String? = null
        var selectCap = 0
        var sDepositAmount: String? = null
        var sTerm: String? = null
        var selectPeriod = 0
        // 0x1ff covers every bit, so a pass with nothing pending skips all reads.
        if (0L != dirtyFlags and 0x1ffL) {
            if (0L != dirtyFlags and 0x181L) {
                val income = vm?.income
                // Binds localFieldId 0 to the current model's LiveData, replacing any earlier one;
                // this is what routes its later changes to onIncomeChanged.
                updateLiveDataRegistration(0, income)
                val value = income?.value
                // A null number shows as an empty field.
                sIncome = if (value == null) "" else NumberFormats.decimalFormat.format(value)
            }
            if (0L != dirtyFlags and 0x182L) {
                val total = vm?.total
                updateLiveDataRegistration(1, total)
                val value = total?.value
                sTotal = if (value == null) "" else NumberFormats.decimalFormat.format(value)
            }
            if (0L != dirtyFlags and 0x184L) {
                val interestRate = vm?.interestRate
                updateLiveDataRegistration(2, interestRate)
                sInterestRate = interestRate?.value
            }
            if (0L != dirtyFlags and 0x188L) {
                val capitalization = vm?.capitalization
                updateLiveDataRegistration(3, capitalization)
                val value = capitalization?.value
                // A null model or null value here throws, so capitalization must hold a value on
                // every pass that reaches this read.
                selectCap = value!!.ordinal
            }
            if (0L != dirtyFlags and 0x190L) {
                val depositAmount = vm?.depositAmount
                updateLiveDataRegistration(4, depositAmount)
                sDepositAmount = depositAmount?.value
            }
            if (0L != dirtyFlags and 0x1a0L) {
                val term = vm?.term
                updateLiveDataRegistration(5, term)
                val value = term?.value
                // For example term 12 gives "12" and null gives "".
                sTerm = value?.toString() ?: ""
            }
            if (0L != dirtyFlags and 0x1c0L) {
                val interestPeriod = vm?.interestPeriod
                updateLiveDataRegistration(6, interestPeriod)
                val value = interestPeriod?.value
                selectPeriod = value!!.ordinal
            }
        }

        if (0L != dirtyFlags and 0x190L) TextViewBindingAdapters.setTextIfChanged(depositAmountInput, sDepositAmount)
        // 0x100 comes from init, so this block attaches the listeners on the first pass.
        if (0L != dirtyFlags and 0x100L) {
            TextViewBindingAdapters.setTextWatcher(depositAmountInput, depositAmountWatcher)
            calculateButton.setOnClickListener(calculateListener)
            SpinnerBindingAdapters.setSelectedListener(capitalizationSpinner, capitalizationWatcher)
            resetButton.setOnClickListener(resetListener)
            shareButton.setOnClickListener(shareListener)
            TextViewBindingAdapters.setTextWatcher(incomeInput, incomeWatcher)
            TextViewBindingAdapters.setTextWatcher(interestEditText, interestRateWatcher)
            TextViewBindingAdapters.setTextWatcher(termInput, termWatcher)
            SpinnerBindingAdapters.setSelectedListener(interestPeriodSpinner, interestPeriodWatcher)
            TextViewBindingAdapters.setTextWatcher(totalInput, totalWatcher)
        }
        // Comparing first skips setSelection when the spinner already shows the model's choice.
        if (0L != dirtyFlags and 0x188L) if (capitalizationSpinner.selectedItemPosition != selectCap) capitalizationSpinner.setSelection(selectCap)
        if (0L != dirtyFlags and 0x181L) TextViewBindingAdapters.setTextIfChanged(incomeInput, sIncome)
        if (0L != dirtyFlags and 0x184L) TextViewBindingAdapters.setTextIfChanged(interestEditText, sInterestRate)
        if (0L != dirtyFlags and 0x1a0L) TextViewBindingAdapters.setTextIfChanged(termInput, sTerm)
        if (0L != dirtyFlags and 0x1c0L) if (interestPeriodSpinner.selectedItemPosition != selectPeriod) interestPeriodSpinner.setSelection(selectPeriod)
        if (0L != dirtyFlags and 0x182L) TextViewBindingAdapters.setTextIfChanged(totalInput, sTotal)
    }

    /**
     * Any bit counts as pending, including 0x100 before the first pass.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Bit 0x80 is in every field mask, so all seven LiveData are re-read and re-registered against
     * the new model on the pass that requestRebind schedules.
     */
    override fun setViewModel(model: DepositViewModel?) {
        viewModel = model
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x80L
        }
        notifyChange()
        requestRebind()
    }

    companion object {
        /**
         * Maps layout view ids to binding slots 11 to 19. mapBindings fills those slots, so views
         * without binding expressions can still be reached, as PaymentBinding reaches the progress
         * bar at index 13.
         */
        private val viewIndexMap = SparseIntArray()

        init {
            viewIndexMap.put(R.id.content_area, 11)
            viewIndexMap.put(R.id.inputCardView, 12)
            viewIndexMap.put(R.id.progressBar, 13)
            viewIndexMap.put(R.id.amountInputLayout, 14)
            viewIndexMap.put(R.id.interestEditText, 15)
            viewIndexMap.put(R.id.termInputLayout, 16)
            viewIndexMap.put(R.id.capitalizationTypeTextView, 17)
            viewIndexMap.put(R.id.incomeValueInputLayout, 18)
            viewIndexMap.put(R.id.totalInputLayout, 19)
        }
    }
}
