package mapping

import app.article2.ArticleModel
import app.search.navigation.ListItem
import app.search.navigation.SearchResultArticle

/**
 * An article of a search result as a row of the results list. Unsold articles (a refinement's) can't take an
 * offer; the others can when they sell at a fixed price.
 */
fun ArticleModel.toListItem(verticalDisplay: Boolean = false, isUnsold: Boolean = false, searchUniqueId: String): ListItem =
    SearchResultArticle(this, canMakeAnOffer = !isUnsold && buyNowPrice != null, verticalDisplay = verticalDisplay, searchUniqueId = searchUniqueId)
