package search.analytics

import app.analytics5.NamedEntry
import app.article2.ArticleModel

/**
 * Interface for tracking search-related analytics.
 */
interface SearchTracker {
    /**
     * Tracks filter interaction.
     */
    fun trackFilterApplied(
        position: Int,
        filterName: String,
    )

    /**
     * Tracks a saved search label action.
     */
    fun trackLabelAction(
        label: NamedEntry,
        displayMode: String,
    )

    /**
     * Tracks empty state of the SRP.
     */
    fun trackEmptyStateOnSrp()

    /**
     * Tracks a favorite seller action.
     */
    fun trackSellerNickname(
        label: NamedEntry,
        nickname: String,
        displayMode: String,
    )

    /**
     * Tracks search results screen viewed event.
     */
    fun trackSearchPerformed(
        query: String,
        categoryId: String?,
        shopName: String?,
    )

    /**
     * Tracks search completed event.
     */
    fun trackSearchCompleted(
        numberItems: Int,
        searchId: String,
        query: String,
        searchUniqueId: String,
        displayMode: String,
    )

    /**
     * Tracks clear all filters event.
     */
    fun trackClearAllFilters()

    /**
     * Tracks search saved event.
     */
    fun trackSearchSaved(
        displayMode: String,
        searchUniqueId: String,
    )

    /**
     * Tracks sort and filter tapped event.
     */
    fun trackDisplayMode(displayMode: String)

    /**
     * Tracks Article clicked event.
     */
    fun trackArticleClicked(
        position: Int,
        numberItems: Int,
        article: ArticleModel,
        searchId: String,
        query: String,
        displayMode: String,
        searchUniqueId: String,
    )

    /**
     * Tracks promoted article displayed event.
     */
    fun trackPromotedArticleDisplayed(
        article: ArticleModel,
        numberItems: Int,
        displayMode: String,
        query: String,
        position: Int,
        searchUniqueId: String,
    )

    /**
     * Tracks a watchlist action for an article.
     */
    fun trackLabelArticle(
        label: NamedEntry,
        article: ArticleModel,
        displayMode: String,
    )

    /**
     * Tracks remove filter event.
     */
    fun trackRemoveFilterTapped()

    /**
     * Tracks suggestion chip clicked event.
     */
    fun trackSuggestionChipClicked(
        categoryId: String?,
        productTypeAttribute: String?,
    )
}
