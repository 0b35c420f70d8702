/*
 * Keeps one process-wide holder of saved loan calculations. getInstance creates it with
 * double-checked locking on a @Volatile field, and reading calculationsLazy opens
 * LoanDatabaseHelper and loads the list the first time.
 */
package app.database

import android.app.Application
import androidx.lifecycle.MutableLiveData
import loan.calc.LoanCalculation

class LoanViewModel(private val application: Application) {
    private lateinit var dbHelper: LoanDatabaseHelper
    private lateinit var loanCalculations: MutableLiveData<List<LoanCalculation>>

    val calculationsLazy = lazy {
        if (!::dbHelper.isInitialized) {
            dbHelper = LoanDatabaseHelper(application.applicationContext)
            loanCalculations = MutableLiveData(dbHelper.loadCalculations())
        }
        loanCalculations
    }

    fun reloadCalculations() {
        // Before calculationsLazy has been read there is no LiveData, so a reload does nothing;
        // postValue lets this run off the main thread.
        if (!::loanCalculations.isInitialized) return
        loanCalculations.postValue(dbHelper.loadCalculations())
    }

    companion object Factory {
        @Volatile
        private var instance: LoanViewModel? = null

        fun getInstance(application: Application): LoanViewModel {
            return instance ?: synchronized(this) {
                instance ?: LoanViewModel(application).also {
                    instance = it
                }
            }
        }
    }
}
