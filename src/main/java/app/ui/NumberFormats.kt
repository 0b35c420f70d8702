/*
 * Shares grouped number formats: one with up to two fraction digits, one for whole numbers.
 */
package app.ui

import java.text.DecimalFormat

object NumberFormats {

    val decimalFormat: DecimalFormat = DecimalFormat("#,###.##")
    val wholeNumberFormat: DecimalFormat = DecimalFormat("#,###")

    @JvmField val primary: DecimalFormat = decimalFormat
    @JvmField val secondary: DecimalFormat = wholeNumberFormat

}
