package app.db.schema

import app.cash.sqldelight.db.AfterVersion

/**
 * This Comparator is used to sort callbacks from
 * the lowest to the highest version so that they can be applied in the correct order.
 */
class CallbackComparator<T> : Comparator<AfterVersion> {
    /**
     * Ties keep their input order, because Kotlin's sortedWith is a stable sort.
     */
    override fun compare(a: AfterVersion, b: AfterVersion): Int =
        compareValues(a.afterVersion, b.afterVersion)
}
