package product.models

/**
 * An item's damage level as the listing generator takes it (written from ConditionMapper.mapToDamageLevel).
 */
enum class Condition {
    NEW,
    LIKE_NEW,
    ACCEPTABLE,
    DAMAGED,
}
