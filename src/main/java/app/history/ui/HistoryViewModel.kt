/*
 * Holds the history screen's data: calculations is the same LiveData that LoanViewModel's
 * calculationsLazy provides, so reloads there reach this screen's observers.
 */
package app.history.ui

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.database.LoanViewModel
import loan.calc.LoanCalculation
import app.ui.ActivityTrackingViewModel

/** The view model for the calculation history */
class HistoryViewModel(application: Application) : ActivityTrackingViewModel(application) {

    val calculations: LiveData<List<LoanCalculation>>

    /**
     * Starts with no value; nothing here posts to it.
     */
    val doneSignal: MutableLiveData<Unit>

    init {
        val loanViewModel = LoanViewModel.getInstance(application)
        doneSignal = MutableLiveData()
        calculations = loanViewModel.calculationsLazy.value
    }
}
