/*
 * Turns stored numeric ids into ItemCondition values and converts those values into ConditionType
 * and Condition through exhaustive when expressions.
 */
package condition2

import lanberel.condition.ItemCondition
import product.models.Condition
import java.security.InvalidParameterException

/**
 * This class is used to map the itemCondition to the ConditionType and Condition
 */
class ConditionMapperImpl : ConditionMapper {

    /**
     * This function is used to map the id to the ItemCondition.
     */
    override fun conditionFromId(id: Int): ItemCondition {
        // The accepted ids are not contiguous: 0, 1, 3 and 5 map to the four conditions, while any
        // other id, such as 2, 4 or -1, throws InvalidParameterException.
        return when (id) {
            NEW_CONDITION -> ItemCondition.New
            LIKE_NEW_CONDITION -> ItemCondition.LikeNew
            USED_CONDITION -> ItemCondition.Used
            DEFECTIVE_CONDITION -> ItemCondition.Defective
            else -> throw InvalidParameterException("Invalid condition: $id")
        }
    }

    override fun mapToCondition(data: ItemCondition): ConditionType {
        // This when has no else branch, so it must cover every ItemCondition case and adding a
        // case stops it compiling until a mapping is added.
        return when (data) {
            ItemCondition.New -> ConditionType.NEW
            ItemCondition.LikeNew -> ConditionType.LIKE_NEW
            ItemCondition.Used -> ConditionType.USED
            ItemCondition.Defective -> ConditionType.DEFECTIVE
        }
    }

    /**
     * The names differ from mapToCondition here: Used becomes ACCEPTABLE and Defective becomes
     * DAMAGED.
     */
    override fun mapToDamageLevel(data: ItemCondition): Condition {
        return when (data) {
            ItemCondition.New -> Condition.NEW
            ItemCondition.LikeNew -> Condition.LIKE_NEW
            ItemCondition.Used -> Condition.ACCEPTABLE
            ItemCondition.Defective -> Condition.DAMAGED
        }
    }

    /**
     * These values are the only ids conditionFromId accepts.
     */
    private companion object {
        const val NEW_CONDITION = 0
        const val LIKE_NEW_CONDITION = 1
        const val USED_CONDITION = 3
        const val DEFECTIVE_CONDITION = 5

    }

}
