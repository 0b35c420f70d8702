package loan.calc

/**
 * How often an early repayment repeats. Ordinals are the ids of RegularityColumns and follow the
 * repeat spinner.
 */
enum class Regularity {
    Once,
    Yearly,
    Semiannually,
    Quarterly,
    Monthly,
    EveryFourWeeks,
    TwiceMonth,
    Fortnightly,
    Weekly,
}
