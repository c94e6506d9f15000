package app.time2

/**
 * Is sealed, so a when over it covers just WithValue, which carries any timeLeft, and EndTick,
 * whose timeLeft is always zero.
 */
sealed class RemainingTime(
    open val timeLeft: Long,
) {
    data class WithValue(override val timeLeft: Long) : RemainingTime(timeLeft)

    data object EndTick : RemainingTime(0)
}
