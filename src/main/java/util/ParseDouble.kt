package util

import java.text.NumberFormat

/**
 * Null or empty text gives null. Text the format cannot read throws ParseException.
 */
fun parseDouble(text: String?, format: NumberFormat): Double? =
    if (text.isNullOrEmpty()) null else format.parse(text)!!.toDouble()
