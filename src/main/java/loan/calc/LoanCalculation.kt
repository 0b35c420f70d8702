/*
 * Holds one loan calculation's inputs and results as nullable fields and is Serializable, so it
 * can travel in a Bundle or Intent. The alias properties read the same backing fields, and
 * calculationId and calculationName also write them.
 */
package loan.calc

import interest.InterestPeriod
import calculation.CalculationType
import calculation.PaymentType
import java.io.Serializable
import java.util.Date

/**
 * As a data class, equals, hashCode and copy use only these constructor parameters; most are var,
 * so changing one also changes the hash.
 */
data class LoanCalculation(
    var id: Long? = null,
    var name: String? = null,
    var calculationType: CalculationType? = null,
    var purchasePrice: Double? = null, var downPayment: Double? = null,
    var downPaymentPercent: Double? = null, var amount: Double? = null,
    var interest: Double? = null, var loanTerm: Int? = null,
    var termKind: InterestPeriod? = null,
    var paymentType: PaymentType? = null,
    var payment: Double? = null, var overpayment: Double? = null,
    var issueDate: Int? = null, var paymentDay: Int? = null,
    var created: Date? = null, var updated: Date? = null,
    val fullPaymentOnFirstDate: Boolean = false
) : Serializable {
    var calculationId: Long? get() = id; set(value) { id = value }
    var calculationName: String? get() = name; set(value) { name = value }
    val downPaymentAmount: Double? get() = downPayment
    val loanAmount: Double? get() = amount
    val interestRate: Double? get() = interest
    val term: Int? get() = loanTerm
    val termUnit: InterestPeriod? get() = termKind
}
