/*
 * Handles a repayment row's menu by menu id. Edit shows the editor dialog with a
 * SaveRepaymentHandler and returns at once. Delete and delete all pick an action that yields a
 * RecalculationResult. A CalculationRunnable then runs that action on a new thread with the
 * controller and a reference that holds the result. Unknown ids return false, leaving the click
 * unhandled.
 */
package app.pelderix

import android.view.MenuItem
import android.widget.PopupMenu
import app.executor.CalculationRunnable
import com.zenvorio.interestcalculator.R
import com.zenvorio.interestcalculator.pelderix.PeldeRixFragment
import kotlin.jvm.internal.Ref

/**
 * Handles a repayment row's context menu: edit opens the editor dialog, delete and delete all
 * run their action off the main thread.
 */
class MenuItemClickListener(
	private val fragment: PeldeRixFragment,
	private val item: PeldeRix
) : PopupMenu.OnMenuItemClickListener
{
	override fun onMenuItemClick(menuItem: MenuItem): Boolean
	{
		val controller = fragment.controller

		val action: Function0<PeldeRixController.RecalculationResult> = when (menuItem.itemId)
		{
			R.id.pelderix_item_context_menu_edit ->
			{
				PeldeRixEditorDialog(
					fragment.requireContext(),
					item.data,
					SaveRepaymentHandler(item, controller)
				).show()
				return true
			}
			R.id.pelderix_item_context_menu_delete -> DeleteRepaymentAction(item, controller)
			// The !! throws NullPointerException when the loan has no calculationId, and then no
			// thread is started.
			R.id.pelderix_item_context_menu_delete_all ->
				DeleteAllRepaymentsAction(controller, controller.loan.calculationId!!)
			else -> return false
		}

		val result = Ref.ObjectRef<PeldeRixController.RecalculationResult>()
		// The thread runs on its own; the method returns true without waiting for the
		// recalculation.
		Thread(CalculationRunnable(2, controller, result, action)).start()
		return true
	}
}
