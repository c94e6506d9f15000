/*
 * Navigation event for reselling an article; it builds the title and URL text models from its id
 * when constructed.
 */
package ui.product.events

import ch.ricardo.shared.ui.model.TextModel
import com.qxl.Client.R

data class NavigateToResellArticle(val articleId: String) : NavigationEvent() {
    val titleModel = TextModel.WithParams(R.string.BottomBar_List)
    val urlModel = TextModel.WithParams(R.string.ResellBought_PostfixURL, listOf(articleId))
}
