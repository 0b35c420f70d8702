package schedule

import android.content.Context
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import app.ui.NumberFormats
import app.ui.toIntString
import loan.calc.DatedValue

/**
 * Fills [table] with one row per scheduled payment: date, payment, interest, principal and the
 * remaining balance, each row on [backgroundColor].
 */
class ScheduleAdapter(val context: Context, val table: TableLayout, val backgroundColor: Int) {

    /**
     * Replaces the rows with [list]. [filtered] tells whether [list] is the filtered schedule; the
     * rows are drawn the same way for both.
     */
    fun update(list: List<DatedValue>, filtered: Boolean) {
        table.removeAllViews()
        for (period in list) {
            val row = TableRow(context)
            row.setBackgroundColor(backgroundColor)
            row.addView(createCell(period.date.toIntString()))
            row.addView(createCell(NumberFormats.decimalFormat.format(period.payment)))
            row.addView(createCell(NumberFormats.decimalFormat.format(period.interest)))
            row.addView(createCell(NumberFormats.decimalFormat.format(period.principal)))
            row.addView(createCell(NumberFormats.decimalFormat.format(period.remaining)))
            table.addView(row)
        }
    }

    private fun createCell(text: String): TextView {
        val cell = TextView(context)
        cell.text = text
        // Padding is in pixels, as in the comparison table.
        cell.setPadding(10, 0, 10, 0)
        return cell
    }
}
