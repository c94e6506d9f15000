package app.ranges

import money2.Currency as Money

/**
 * The iterator base that CurrencyProgressionIterator extends, in the shape of the standard library's IntIterator:
 * next() hands out what the subclass's nextValue() returns.
 */
abstract class ProgressionIterator : Iterator<Money> {
    final override fun next(): Money = nextValue()

    abstract fun nextValue(): Money
}
