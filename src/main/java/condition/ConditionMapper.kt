/*
 * Converts between UI condition options and ItemCondition values in both directions, carrying the
 * selection flag.
 */
package condition

import lanberel.condition.ItemCondition

interface ConditionMapper {
    fun toConditions(data: ConditionOption): ItemCondition
    fun toOption(conditions: ItemCondition, selected: Boolean): ConditionOption
}
