package order.timeline

import ch.ricardo.ui.filters.FilterOption

/**
 * Orders closed timeline steps by their occurrence date, newest first.
 */
internal val SORT: Comparator<TimelineStep.ClosedStep> =
    Comparator { first, second -> compareValues(second.occurredAt, first.occurredAt) }

/**
 * The order that the multi-select filter's view model sorts its options by, before it puts the chosen ones first
 * (written from its calls, `sortedWith(SortComparator(1))`, and the re-sort when the options' counts come): kind 1,
 * the only kind its callers use, puts the options with the most results first, those without a count last.
 */
class SortComparator(private val kind: Int) : Comparator<FilterOption> {
    override fun compare(a: FilterOption, b: FilterOption): Int = when (kind) {
        1 -> compareValues(b.count, a.count)
        else -> throw IllegalArgumentException("no sort order of kind $kind")
    }
}
