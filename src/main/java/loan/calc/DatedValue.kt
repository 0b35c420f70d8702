package loan.calc

import java.io.Serializable

/**
 * One scheduled payment: date is yyyyMMdd, remaining is the balance after the payment.
 */
data class DatedValue(
    val date: Int,
    val payment: Double,
    val interest: Double,
    val principal: Double,
    val remaining: Double
) : Serializable {
    val value: Double get() = payment
}
