/*
 * Pairs a repayment's stored input with the figures calculated for it.
 */
package app.pelderix

data class PeldeRix(val data: PeldeRixData, val calculation: PeldeRixCalculation)
