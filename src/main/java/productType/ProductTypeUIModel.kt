/*
 * Holds one product type choice. Equality and hash use only key, so models differing in label or
 * source compare equal.
 */
package productType

import itemsearch.SelectableItem

data class ProductTypeUiModel(
    val key: String,
    override val label: String,
    val source: String
) : SelectableItem {

    override val identifier: String get() = key

    override fun equals(other: Any?): Boolean {
        return key == (other as? ProductTypeUiModel)?.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
