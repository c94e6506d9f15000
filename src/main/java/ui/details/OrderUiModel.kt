/*
 * Holds order display text and an image URL, each defaulting to empty.
 */
package ui.details

data class OrderUiModel(
    val title: String = "",
    val orderNumber: String = "",
    val articleNumber: String = "",
    val imageUrl: String = ""
)
