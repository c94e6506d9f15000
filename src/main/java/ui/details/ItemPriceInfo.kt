/*
 * Sealed price info for an item; Unknown carries no data.
 */
package ui.details

sealed class ItemPriceInfo {
    data object Unknown : ItemPriceInfo()
}
