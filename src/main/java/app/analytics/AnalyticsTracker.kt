/*
 * Declares the analytics calls the cockpit needs: a screen view with article state and display
 * mode, plus position-indexed taps on watchlist articles, status chips and category chips.
 */
package app.analytics

import app.analytics5.NamedScreen
import app.article3.ArticleState
import ch.ricardo.base.DisplayMode

interface AnalyticsTracker {
    fun trackScreenView(
        screen: NamedScreen,
        articleState: ArticleState,
        displayMode: DisplayMode,
    )

    fun trackWatchlistArticle(
        index: Int,
        article: ArticleState,
    )

    fun trackStatusChip(
        index: Int,
        status: String,
    )

    fun trackCategoryChip(
        index: Int,
        categoryId: String,
    )
}
