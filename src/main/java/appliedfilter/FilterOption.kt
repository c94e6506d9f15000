/*
 * Models four filter kinds as a sealed hierarchy. Each subclass passes its own kind constant and
 * holds one value, where a null string means not set.
 */
package appliedfilter

sealed class FilterOption(
    val kind: Int
) {
    data class Status(val value: String? = null) : FilterOption(KIND_STATUS)
    data class SearchTerm(val value: String? = null) : FilterOption(KIND_SEARCH_TERM)
    data class User(val value: String? = null) : FilterOption(KIND_USER)
    /**
     * Order has no unset state; it defaults to ascending.
     */
    data class Order(val ascending: Boolean = true) : FilterOption(KIND_ORDER)

    companion object {
        const val KIND_STATUS = 1
        const val KIND_SEARCH_TERM = 2
        const val KIND_USER = 3
        const val KIND_ORDER = 4
    }
}
