package deposit

import android.view.View
import androidx.lifecycle.Observer
import app.pelderix.PeldeRixCreatorDialog
import base.BaseFragment
import com.zenvorio.interestcalculator.depositecalculation.DepositFragment
import com.zenvorio.interestcalculator.pelderix.PeldeRixFragment
import com.zenvorio.interestcalculator.pelderix.AddRepaymentHandler

/**
 * kind 0: a deposit result on DepositFragment hides the progress bar and shows the result fields.
 * kind 1: PeldeRixFragment's refreshEvent opens the creator dialog, whose input adds a repayment.
 */
class ResultObserver(private val kind: Int, private val fragment: BaseFragment) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (fragment as DepositFragment).calculationLayoutBinding.apply {
                progressBar.visibility = View.GONE
                executePendingBindings()
            }
            else -> {
                val peldeRixFragment = fragment as PeldeRixFragment
                PeldeRixCreatorDialog(peldeRixFragment.requireContext(), AddRepaymentHandler(peldeRixFragment)).show()
            }
        }
    }
}
