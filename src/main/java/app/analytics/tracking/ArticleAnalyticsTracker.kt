package app.analytics.tracking

import app.article2.ArticleModel

/**
 * This interface exposes the possibility to track specific interaction with an article that is
 * represented by an [ArticleModel].
 */
interface ArticleAnalyticsTracker {

    /**
     * This function tracks the watchlist event of the given article in the buying category
     */
    fun trackBuyingArticle(article: ArticleModel)

    /**
     * This function tracks a saved search event in the searching category
     */
    fun trackSearchScreenViewed()

    /**
     * This function tracks a tapped saved search article at the given position in the browsing category
     */
    fun trackBrowsingArticle(article: ArticleModel, position: Int)
}
