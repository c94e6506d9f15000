/*
 * Plain pair of a display string and whether to highlight it.
 */
package app.product.ui

data class DefaultItemModel(val value: String, val isHighlighted: Boolean)
