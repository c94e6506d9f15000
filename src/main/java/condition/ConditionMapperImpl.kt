package condition

import lanberel.condition.ItemCondition

class ConditionMapperImpl : ConditionMapper {
    /**
     * Returns the underlying ItemCondition for the given option.
     *
     * @param data The condition option.
     * @return The corresponding [ItemCondition].
     */
    override fun toConditions(data: ConditionOption): ItemCondition {
        // Exhaustive over the sealed option class, so a new subclass fails compilation until it is
        // mapped here.
        return when (data) {
            is ConditionOption.New -> ItemCondition.New
            is ConditionOption.LikeNew -> ItemCondition.LikeNew
            is ConditionOption.Used -> ItemCondition.Used
            is ConditionOption.Defective -> ItemCondition.Defective
        }
    }

    /**
     * Returns a ConditionOption based on the provided condition and selection status.
     *
     * @param conditions The item condition.
     * @param selected Whether the option should be marked as selected.
     * @return The corresponding ConditionOption.
     */
    override fun toOption(conditions: ItemCondition, selected: Boolean): ConditionOption {
        // There is no else branch, so every ItemCondition case must be listed. The selection flag
        // passes through unchanged; toConditions drops it again.
        return when (conditions) {
            ItemCondition.New -> ConditionOption.New(selected)
            ItemCondition.LikeNew -> ConditionOption.LikeNew(selected)
            ItemCondition.Used -> ConditionOption.Used(selected)
            ItemCondition.Defective -> ConditionOption.Defective(selected)
        }
    }
}
