/*
 * Per-repayment results in date order, plus the schedule after all repayments.
 */
package app.pelderix

import loan.calc.DatedValue

data class PeldeRixCalculationResult (
    val repayments: List<PeldeRix>,
    val paymentList: List<DatedValue>
)
