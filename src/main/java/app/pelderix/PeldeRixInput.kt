package app.pelderix

import loan.calc.Regularity
import loan.calc.RepaymentType
import java.util.Date

/**
 * paymentDate uses the same int date form as DatedValue.date. repaymentType selects the branch
 * taken in PeldeRixCalculator.calculate.
 */
data class PeldeRixInput(
    val payment: Double,
    val paymentDate: Int,
    val repaymentType: RepaymentType,
    val regularityType: Regularity,
    val added: Date
)
