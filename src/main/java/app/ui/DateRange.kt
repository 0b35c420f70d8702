/*
 * Pairs a start and an end date, each held as an int.
 */
package app.ui

data class DateRange(val startDate: Int, val endDate: Int)
