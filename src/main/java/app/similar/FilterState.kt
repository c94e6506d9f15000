/*
 * Immutable holder for a list of LabeledFilter, empty by default.
 */
package app.similar

data class FilterState(
    val filters: List<LabeledFilter> = emptyList()
)
