package calculation

/**
 * Ordinals are stored in the database and follow the payment type spinner.
 */
enum class PaymentType {
    Annuity,
    Differentiated,
}
