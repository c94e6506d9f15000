package search2

/**
 * Keys are not unique, so a lookup by key alone never distinguishes DROP_CATEGORY.
 */
enum class RefinementType(val key: String) {
    SPELLCHECK("spellcheck"),
    REDUCE_SENTENCE("reduce_search_sentence"),
    REMOVE_FILTERS("remove_filters"),
    DROP_CATEGORY("remove_filters"), // Shared key but separate logic
    UNSOLD("unsold")
}
