/*
 * Holds the compared loan calculations in an ObservableArrayList, which notifies data-binding
 * listeners whenever the list changes.
 */
package app.comparison

import android.app.Application
import androidx.databinding.ObservableArrayList
import app.ui.ActivityTrackingViewModel
import loan.calc.LoanCalculation

internal class ComparisonViewModel(application: Application)
    : ActivityTrackingViewModel(application) {

    val comparisons = ObservableArrayList<LoanCalculation>()
}
