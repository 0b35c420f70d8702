package app.model

/**
 * How often deposit interest is added to the balance, in the capitalization spinner's order.
 * perYear is the number of capitalizations in a year.
 */
enum class CapitalizationType(val perYear: Int) {
    Monthly(12),
    Quarterly(4),
    Yearly(1),
}
