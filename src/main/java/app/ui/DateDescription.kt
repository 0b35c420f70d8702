/*
 * Holds a date split into year, month counted from 1, and day.
 */
package app.ui

data class DateDescription(val year: Int, val month: Int, val day: Int)
