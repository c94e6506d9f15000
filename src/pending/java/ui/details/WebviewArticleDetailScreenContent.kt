/*
 * Screen state for the web-view article detail: a loading flag, the web data and an optional
 * consumable event.
 */
package ui.details

import app.base.compose.Consumable
import app.ui.overlay.ListingContent

internal data class WebviewArticleDetailScreenContent(
    val loading: Boolean = true, val webViewData: WebViewData = WebViewData(),
    val event: Consumable<ArticleEvent>? = null
) : ListingContent
