package calculation

/**
 * Ordinals are stored in the database and follow the calculation type spinner: 0 purchase price,
 * 1 loan amount, 2 interest amount.
 */
enum class CalculationType {
    PurchasePrice,
    LoanAmount,
    InterestAmount,
}
