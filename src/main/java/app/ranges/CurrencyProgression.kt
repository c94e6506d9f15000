package app.ranges

import kotlinx.coroutines.coroutineScope
import money2.Currency as Money

/**
 * A progression of [Money] values from [start] with a fixed [step].
 *
 * @property start first value of the progression
 * @property endInclusive the last value of the progression: the last value that can be reached with [step] increments moving from [start] without passing the requested end.
 * @property step increment, difference between two adjacent values in the progression.
 */
class CurrencyProgression
/**
 * Creates progression range with start and end inclusive values and positive or negative step.
 * The [start] element is always the first element of the progression.
 * Further elements of it can be obtained with the [step] increments
 * from the previous element and until [endInclusive] is reached.
 *
 * @throws IllegalArgumentException if [step] is zero.
 */
internal constructor(
    val start: Money,
    endInclusive: Money,
    val step: Money
) : Iterable<Money> {

    init {
        // A zero step would never reach the end, and the end computation below divides by the
        // step's cents.
        require(step != Money.ZERO) { "Step must be non-zero" }
    }

    /**
     * The last element of the progression.
     */
    val endInclusive: Money = when {
        // start plus as many whole steps as fit before the requested end
        step > Money.ZERO -> {
            val diff = endInclusive - start
            // Integer division drops any partial step, so the end snaps back onto the grid: start
            // 100, end 250, step 100 cents gives 1 step and a last value of 200.
            val steps = diff.cents / step.cents
            val last = start + (step.multiplyByInt(steps.toInt()))
            if (endInclusive < start) endInclusive else last
        }

        // start minus as many whole (negated) steps as fit before the requested end
        step < Money.ZERO -> {
            // Steps are counted on magnitudes here, so the negative step is flipped before it is
            // multiplied and subtracted.
            val staticStep = step.cents.negate().let(Money::ofCents)
            val diff = start - endInclusive
            val steps = diff.cents / step.cents.negate()
            val last = start - (staticStep.multiplyByInt(steps.toInt()))
            if (endInclusive > start) endInclusive else last
        }
        else -> throw IllegalArgumentException("Step is zero.")
    }

    override fun iterator(): Iterator<Money> = CurrencyProgressionIterator(start, endInclusive, step)

    // A step pointing away from the end leaves start past the computed end, which makes the
    // progression empty.
    fun isEmpty(): Boolean = if (step > Money.ZERO) this.start > this.endInclusive else this.start < this.endInclusive
    // All empty progressions are equal whatever their bounds, and hashCode returns -1 for every
    // one of them to match.
    override fun equals(other: Any?): Boolean =
        other is CurrencyProgression && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive && step == other.step)
    override fun hashCode(): Int =
        if (isEmpty()) -1
        else (31 * (31 * start.cents.hashCode() + endInclusive.cents.hashCode()) + step.cents.hashCode())

    // For downTo, the step is printed as its magnitude.
    override fun toString(): String = if (step > Money.ZERO) "$start..$endInclusive step $step" else "$start downTo $endInclusive step ${step.cents.negate().let(Money::ofCents)}"

    companion object {
        const val ZERO_INT = 0

        /**
         * Throws IllegalArgumentException for a zero step, like the constructor.
         */
        suspend fun fromClosedRange(start: Money, endInclusive: Money, step: Money): CurrencyProgression =
            coroutineScope { CurrencyProgression(start, endInclusive, step) }
    }
}
