package app.ranges

import money2.Currency as Money

internal class CurrencyProgressionIterator(first: Money, val last: Money, val step: Money) : ProgressionIterator() {
    /**
     * Whether there is still a value to return
     */
    private var hasNextFlag = if (step > Money.ZERO) first <= last else first >= last

    /**
     * The value returned by the next call of [nextValue]
     */
    private var next = if (hasNextFlag) first else
        last

    override fun hasNext(): Boolean = hasNextFlag

    override fun nextValue(): Money {
        val value = next
        // Hitting or passing last ends the sequence after this value is returned.
        val reachedLast = if (step > Money.ZERO) value >= last else value <= last
        if (reachedLast) {
            // An empty or exhausted iterator throws instead of repeating last.
            if (!hasNextFlag) throw kotlin.NoSuchElementException()
            hasNextFlag = false
        }
        else {
            next += step
        }
        return value
    }
}
