package app.search.filter

/**
 * Pairs each return period with a filterCode equal to its day count, zero for IMMEDIATELY.
 */
enum class ReturnPeriod(val filterCode: Int) {
    IMMEDIATELY(0),
    IN_5_DAYS(5),
    IN_10_DAYS(10),
    IN_15_DAYS(15),
    IN_30_DAYS(30),
    IN_60_DAYS(60)
}
