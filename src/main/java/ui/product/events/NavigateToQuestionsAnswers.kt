/*
 * A navigation event with article, seller, ownership and translation flags for the questions page.
 */
package ui.product.events

internal data class NavigateToQuestionsAnswers(
    val articleId: String,
    val isOwner: Boolean,
    val sellerId: String,
    val pdpIsTranslated: Boolean,
) : NavigationEvent()
