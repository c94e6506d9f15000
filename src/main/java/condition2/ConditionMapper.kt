/*
 * Declares conversions from a numeric id to ItemCondition, and from ItemCondition into two other
 * condition types.
 */
package condition2

import lanberel.condition.ItemCondition
import product.models.Condition

interface ConditionMapper {
    fun conditionFromId(id: Int): ItemCondition
    fun mapToCondition(data: ItemCondition): ConditionType
    fun mapToDamageLevel(data: ItemCondition): Condition
}
