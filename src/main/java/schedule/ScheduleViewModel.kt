package schedule

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.database.LoanDatabaseHelper
import app.ui.ActivityTrackingViewModel
import loan.calc.DatedValue

/**
 * State of the schedule screen: the full payment schedule, its filtered copy and the flag that
 * chooses which of the two the table shows.
 */
class ScheduleViewModel(application: Application) : ActivityTrackingViewModel(application) {

    val filterEnabled = MutableLiveData<Boolean>()

    var periodList: List<DatedValue> = ArrayList()

    var filteredPeriodList: MutableList<DatedValue> = ArrayList()

    val dbHelper = LoanDatabaseHelper(application)
}
