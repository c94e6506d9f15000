package lanberel.condition

/**
 * The condition step's content: the conditions a seller may choose and the draft's current one (written from
 * ConditionInteractorImpl's construction).
 */
data class ItemPriceInfo(
    val selectedItems: Set<ItemCondition>,
    val itemCondition: ItemCondition,
)
