package ch.ricardo.ui.product

import ui.product.events.NavigationEvent

/**
 * Opens the conversation about the article with its seller.
 */
data class OpenChat(
    val articleId: String,
    val sellerId: String,
    val isSeller: Boolean,
    val isTranslated: Boolean,
) : NavigationEvent()
