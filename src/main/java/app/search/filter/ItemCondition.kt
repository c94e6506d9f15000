package app.search.filter

/**
 * Pairs each item condition with an integer filterCode; all codes are distinct powers of two.
 */
enum class ItemCondition(val filterCode: Int) {
    NEW_SEE_DESCRIPTION(1),
    ORIGINAL_PACKAGE(2),
    USED(8),
    DEFECTIVE(16),
    ANTIQUE(32)
}
