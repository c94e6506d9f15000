/*
 * Navigation event for selling an article like articleId, with two text labels, the second given
 * articleId as its parameter.
 */
package ui.product.events

import ch.ricardo.shared.ui.model.TextModel
import com.qxl.Client.R

data class NavigateToSellSimilarArticle(val articleId: String) : NavigationEvent() {
    val listLabel = TextModel.WithParams(R.string.BottomBar_List)
    val sellSimilarLabel = TextModel.WithParams(R.string.SellSimilar_PostfixURL, listOf(articleId))
}
