package condition2

/**
 * The condition a listing is published with (ConditionMapper.mapToCondition).
 */
enum class ConditionType {
    NEW,
    LIKE_NEW,
    USED,
    DEFECTIVE,
}
