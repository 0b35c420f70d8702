/*
 * Converts between dates held as yyyyMMdd ints, java.util.Date, epoch millis and formatted
 * strings, all in the device's default time zone and locale. parseDateDescription splits the int,
 * toDate builds local midnight from the parts, and toDateInt reverses that. The other helpers
 * count days, step by an InterestPeriod, skip Sundays and format through the shared patterns.
 */
package app.ui

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import interest.InterestPeriod

@SuppressLint("ConstantLocale")
val shortDateFormat = SimpleDateFormat("dd.MM.yy")

@SuppressLint("ConstantLocale")
val longDateFormat = SimpleDateFormat("dd-MMM-yyyy")

@SuppressLint("ConstantLocale")
val timestampFormat = SimpleDateFormat("HH:mm:ss dd-MMM-yyyy")

fun createDatePickerDialog(context: Context, listener: DatePickerDialog.OnDateSetListener) : DatePickerDialog {

    val calendar = Calendar.getInstance()
    val year = calendar.get(Calendar.YEAR)
    val month = calendar.get(Calendar.MONTH)
    val day = calendar.get(Calendar.DAY_OF_MONTH)

    return DatePickerDialog(context, listener, year, month, day)

}

fun daysBetween(startDate: Int, endDate: Int): Int {

    val start = toDate(startDate)
    // Example: 20240301 to 20240315 gives 14, and an end before the start gives a negative count.
    val end = toDate(endDate)

    // Rounded so that a daylight saving shift does not lose a day
    return Math.round((end.time - start.time) / 86_400_000.0).toInt()

}

// Date ints are encoded as yyyyMMdd
fun parseDateDescription(dateInt: Int) : DateDescription {
    // Example: 20240315 gives year 2024, month 315 / 100 = 3, and day 315 - 300 = 15.
    val year: Int = dateInt/10000
    val month: Int = (dateInt - (year*10000))/100
    val day: Int = dateInt - (year*10000) - (month*100)

    return DateDescription(year, month, day)
}

fun addPeriod(date: Date, value: Int, period: InterestPeriod): Date {

    val calendar = Calendar.getInstance()
    calendar.time = date

    val calendarField = when(period) {
        InterestPeriod.Day -> Calendar.DAY_OF_YEAR
        InterestPeriod.Week -> Calendar.WEEK_OF_YEAR
        InterestPeriod.Month -> Calendar.MONTH
        InterestPeriod.Year -> Calendar.YEAR
    }

    // Adding months clamps the day to the target month, so 31 Jan 2024 plus one month is 29 Feb
    // 2024. A negative value steps back.
    calendar.add(calendarField, value)

    return calendar.time

}

fun nextNonSundayDateInt(date: Date): Int {

    val calendar = Calendar.getInstance()
    calendar.time = date

    val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

    // Only a Sunday moves, to Monday; any other day returns its own date int.
    if (dayOfWeek == Calendar.SUNDAY) {
        calendar.add(Calendar.DAY_OF_YEAR, 1)
    }

    val nextDate = calendar.time

    return toDateInt(nextDate)

}

fun toMillis(dateInt: Int): Long {

    val date = toDate(dateInt)

    val calendar = Calendar.getInstance()
    calendar.time = date

    return calendar.timeInMillis

}

/**
 * The JVM names keep these extensions from clashing with the same-named top-level functions, which
 * compile to identical static signatures.
 */
@JvmName("toMillisExt")
fun Int.toMillis(): Long = toMillis(this)

@JvmName("toDateExt")
fun Int.toDate(): Date = toDate(this)

@JvmName("toDateIntExt")
fun Date.toDateInt(): Int = toDateInt(this)

@JvmName("parseDateIntExt")
fun String.parseDateInt(): Int = parseDateInt(this)

@JvmName("formatDateIntDefaultExt")
fun Int.formatDateIntDefault(): String = formatDateIntDefault(this)

/**
 * The short form of a date int, such as 15.03.24.
 */
fun Int.toIntString(): String = formatDateInt(this, shortDateFormat)

fun toDate(dateInt: Int) : Date {

    val dateDescription = parseDateDescription(dateInt)

    val calendar = Calendar.getInstance()
    // The month is shifted to Calendar's zero-based count. The lenient Calendar rolls out-of-range
    // fields over, so 20241301 becomes 1 January 2025.
    calendar.set(dateDescription.year, dateDescription.month - 1, dateDescription.day, 0, 0, 0)
    // Setting hour, minute and second leaves the milliseconds from now, so they are zeroed here to
    // get exact midnight.
    calendar.set(Calendar.MILLISECOND, 0)

    return calendar.time

}

fun formatDate(date: Date) : String {
    return longDateFormat.format(date)
}

fun toDateInt(date: Date) : Int {

    val calendar = Calendar.getInstance()
    calendar.time = date

    val year: Int = calendar.get(Calendar.YEAR)
    val month: Int = calendar.get(Calendar.MONTH) + 1
    val day: Int = calendar.get(Calendar.DAY_OF_MONTH)

    // Example: 15 March 2024 gives 15 + 300 + 20240000 = 20240315.
    return day + (100 * month) + (10000 * year)

}

fun parseDateInt(date: String) : Int {
    // Unparsable text throws ParseException from parse; the elvis only covers a null result.
    return toDateInt(longDateFormat.parse(date) ?: throw IllegalArgumentException("Cannot parse date from '$date'"))
}

@Suppress("SameParameterValue")
@SuppressLint("SimpleDateFormat")
fun formatDateInt(dateInt: Int, dateFormat: SimpleDateFormat) : String {

    val dateDescription = parseDateDescription(dateInt)

    val calendar = Calendar.getInstance()
    // The time of day keeps the current clock's values, which shortDateFormat and longDateFormat
    // do not print.
    calendar.set(dateDescription.year, dateDescription.month - 1, dateDescription.day)

    return dateFormat.format(calendar.time)

}

fun formatDateIntDefault(dateInt: Int) : String {
    return formatDateInt(dateInt, longDateFormat)
}
