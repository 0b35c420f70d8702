package schedule

import androidx.lifecycle.Observer
import com.zenvorio.interestcalculator.schedule.ScheduleFragment

/**
 * Redraws the schedule table of [fragment] whenever the filter flag changes.
 */
class FilterObserver(val flag: Int, val fragment: ScheduleFragment) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        fragment.refreshTable()
    }
}
