package itemsearch

/**
 * A model that may be selected in [ItemPickerContent].
 */
interface SelectableItem {
    /**
     * A unique identifier for this item.
     */
    val identifier: String

    /**
     * The label that users will search on and see selectable rows for.
     */
    val label: String
}
