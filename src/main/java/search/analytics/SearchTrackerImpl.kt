/*
 * Turns actions on the search results screen into CategoryAnalyticsData records and hands each one
 * to one of three injected sinks in a single call. Each override builds an event name, an
 * interaction group, ScreenCategory.SRP and an optional parameter map. The event name is a
 * SearchSavedEvent object, a SearchAnalyticsEvent, or a NamedEntry label passed in by the caller.
 * The searching sink gets filter, saved-search, completion, display-mode and result-click events.
 * The buying sink gets seller and watchlist events, and the browsing sink gets everything else.
 * The class holds no mutable state, so the methods need no particular call order.
 */
package search.analytics

import analytics.events.BrowsingCategoryAnalytics
import analytics.events.CategoryAnalyticsData
import analytics.events.ClickAnalyticsSink
import analytics.events.SearchingCategoryAnalytics
import app.analytics.search.SearchAnalyticsEvent
import app.analytics4.AnalyticsInteraction
import app.analytics4.AnalyticsParameter
import app.analytics5.ItemDimension
import app.analytics5.NamedEntry
import app.analytics5.ScreenCategory
import app.article2.ArticleModel
import app.listing.format.openStateName
import app.promo.conditionName
import app.promo.offerTypeLabel
import app.tracking.events.AnalyticsEvent
import app.tracking.events.FilterNameParam

/**
 * Implementation of [SearchTracker] interface for tracking search-related analytics events.
 */
class SearchTrackerImpl(
    private val searchingCategoryAnalytics: SearchingCategoryAnalytics,
    private val browsingCategoryAnalytics: BrowsingCategoryAnalytics,
    private val buyingCategoryAnalytics: ClickAnalyticsSink,
) : SearchTracker {

    /**
     * Sends FilterInteracted under the filters group with the filter name and its position; the
     * position goes into the map as an Int, without conversion to text.
     */
    override fun trackFilterApplied(
        position: Int,
        filterName: String,
    ) {
        searchingCategoryAnalytics.trackView(
            CategoryAnalyticsData(
                AnalyticsEvent.FilterInteracted,
                AnalyticsInteraction.FiltersInteraction,
                ScreenCategory.SRP,
                mapOf(
                    FilterNameParam.FilterNameKey to filterName,
                    AnalyticsParameter.Position to position,
                ),
            ),
        )
    }

    /**
     * The event name comes entirely from the caller's label, so this one method can report any
     * saved-search entry it is given; only the display mode is attached as a parameter.
     */
    override fun trackLabelAction(
        label: NamedEntry,
        displayMode: String,
    ) {
        searchingCategoryAnalytics.trackView(
            CategoryAnalyticsData(
                label,
                AnalyticsInteraction.SavedSearchInteraction,
                ScreenCategory.SRP,
                mapOf(AnalyticsParameter.GridListView to displayMode),
            ),
        )
    }

    /**
     * Uses the constructor form without a map, so the empty-state event carries no parameters.
     */
    override fun trackEmptyStateOnSrp() {
        browsingCategoryAnalytics.trackView(
            CategoryAnalyticsData(
                SearchSavedEvent.EmptyStateOnSRP,
                AnalyticsInteraction.SRPInteraction,
                ScreenCategory.SRP,
            ),
        )
    }

    /**
     * Like trackLabelAction, the event name is whatever label the caller supplies; it goes to the
     * buying sink with the seller nickname and display mode.
     */
    override fun trackSellerNickname(
        label: NamedEntry,
        nickname: String,
        displayMode: String,
    ) {
        buyingCategoryAnalytics.trackView(
            CategoryAnalyticsData(
                label,
                AnalyticsInteraction.FavoriteSellerInteraction,
                ScreenCategory.SRP,
                mapOf(
                    AnalyticsParameter.Nickname to nickname,
                    AnalyticsParameter.GridListView to displayMode,
                ),
            ),
        )
    }

    /**
     * Picks one of three search_type values and sends a screen-viewed event whose only parameter
     * is that type.
     */
    override fun trackSearchPerformed(
        query: String,
        categoryId: String?,
        shopName: String?,
    ) {
        // Branch order matters: a non-null shopName wins over everything. For example, query ""
        // with categoryId "12" and shopName null gives "Category". Query "shoes" with categoryId
        // "12" gives "Regular". Query "" with categoryId null also gives "Regular".
        val searchType = when {
            shopName != null -> SearchTypeProperty.SearchType to "Shops"
            query.isEmpty() && categoryId != null -> SearchTypeProperty.SearchType to "Category"
            else -> SearchTypeProperty.SearchType to "Regular"
        }
        // This is the only method that calls trackEvent; all the others call trackView on their
        // sink.
        browsingCategoryAnalytics.trackEvent(
            CategoryAnalyticsData(
                SearchAnalyticsEvent.SRPScreenViewed,
                AnalyticsInteraction.SRPInteraction,
                ScreenCategory.SRP,
                mapOf(searchType),
            ),
        )
    }

    /**
     * Both identifiers are sent: searchId under the SavedSearchId key and searchUniqueId under the
     * SearchUniqueId key, next to the item count, the query and the display mode.
     */
    override fun trackSearchCompleted(
        numberItems: Int,
        searchId: String,
        query: String,
        searchUniqueId: String,
        displayMode: String,
    ) {
        searchingCategoryAnalytics.trackView(
            CategoryAnalyticsData(
                SearchSavedEvent.SearchCompleted,
                AnalyticsInteraction.SRPInteraction,
                ScreenCategory.SRP,
                mapOf(
                    AnalyticsParameter.NumberItems to numberItems,
                    AnalyticsParameter.SavedSearchId to searchId,
                    AnalyticsParameter.SearchTerm to query,
                    AnalyticsParameter.SearchUniqueId to searchUniqueId,
                    AnalyticsParameter.GridListView to displayMode,
                ),
            ),
        )
    }

    override fun trackClearAllFilters() {
        browsingCategoryAnalytics.trackView(
            CategoryAnalyticsData(
                SearchSavedEvent.ClearAllTapped,
                AnalyticsInteraction.FiltersInteraction,
                ScreenCategory.SRP,
            ),
        )
    }

    /**
     * Always reports AddedToSavedSearch, whatever the caller's context. It uses named arguments
     * for screen and args, which the other methods pass by position.
     */
    override fun trackSearchSaved(
        displayMode: String,
        searchUniqueId: String,
    ) {
        searchingCategoryAnalytics.trackView(
            CategoryAnalyticsData(
                SearchSavedEvent.AddedToSavedSearch,
                AnalyticsInteraction.SavedSearchInteraction,
                screen = ScreenCategory.SRP,
                args = mapOf(
                    AnalyticsParameter.GridListView to displayMode,
                    AnalyticsParameter.SearchUniqueId to searchUniqueId,
                ),
            ),
        )
    }

    /**
     * Despite the method name, the event sent is SortAndFilterTapped under the filters group, with
     * the display mode as its only parameter.
     */
    override fun trackDisplayMode(displayMode: String) {
        searchingCategoryAnalytics.trackView(
            CategoryAnalyticsData(
                SearchAnalyticsEvent.SortAndFilterTapped,
                AnalyticsInteraction.FiltersInteraction,
                ScreenCategory.SRP,
                args = mapOf(
                    AnalyticsParameter.GridListView to displayMode,
                ),
            ),
        )
    }

    /**
     * Builds a ten-entry map that mixes search context with fields read straight from the article.
     * Position and NumberItems stay Int, while isPromoOffer is turned into the text "true" or
     * "false".
     */
    override fun trackArticleClicked(
        position: Int,
        numberItems: Int,
        article: ArticleModel,
        searchId: String,
        query: String,
        displayMode: String,
        searchUniqueId: String,
    ) {
        searchingCategoryAnalytics.trackView(
            CategoryAnalyticsData(
                SearchAnalyticsEvent.ResultClicked,
                AnalyticsInteraction.SRPInteraction,
                ScreenCategory.SRP,
                mapOf(
                    AnalyticsParameter.Position to position,
                    AnalyticsParameter.NumberItems to numberItems,
                    ItemDimension.ProductCategory to article.categoryId,
                    ItemDimension.SellerId to article.sellerId,
                    ItemDimension.ProductId to article.id,
                    AnalyticsParameter.SavedSearchId to searchId,
                    AnalyticsParameter.SearchTerm to query,
                    AnalyticsParameter.IsPromo to article.isPromoOffer.toString(),
                    AnalyticsParameter.SearchUniqueId to searchUniqueId,
                    AnalyticsParameter.GridListView to displayMode,
                ),
            ),
        )
    }

    /**
     * Goes to the browsing sink, not the searching sink used by trackArticleClicked. Unlike that
     * method, it adds the article title but sends no saved-search id and no promo flag.
     */
    override fun trackPromotedArticleDisplayed(
        article: ArticleModel,
        numberItems: Int,
        displayMode: String,
        query: String,
        position: Int,
        searchUniqueId: String,
    ) {
        browsingCategoryAnalytics.trackView(
            CategoryAnalyticsData(
                SearchSavedEvent.PromotedArticleDisplayed,
                AnalyticsInteraction.SRPInteraction,
                ScreenCategory.SRP,
                mapOf(
                    AnalyticsParameter.NumberItems to numberItems,
                    AnalyticsParameter.Position to position,
                    ItemDimension.SellerId to article.sellerId,
                    AnalyticsParameter.GridListView to displayMode,
                    AnalyticsParameter.SearchUniqueId to searchUniqueId,
                    AnalyticsParameter.SearchTerm to query,
                    ItemDimension.ProductId to article.id,
                    ItemDimension.ProductTitle to article.title,
                    ItemDimension.ProductCategory to article.categoryId,
                ),
            ),
        )
    }

    /**
     * Three of the dimensions are computed by helper functions rather than read directly: the
     * condition from itemCondition, the status from isEndingSoon, and the format from offerType.
     * The event name comes from the caller's label.
     */
    override fun trackLabelArticle(
        label: NamedEntry,
        article: ArticleModel,
        displayMode: String,
    ) {
        buyingCategoryAnalytics.trackView(
            CategoryAnalyticsData(
                label,
                AnalyticsInteraction.WatchlistInteraction,
                ScreenCategory.SRP,
                mapOf(
                    ItemDimension.ProductId to article.id,
                    ItemDimension.ProductCategory to article.categoryId,
                    ItemDimension.SellerId to article.sellerId,
                    ItemDimension.ProductCondition to conditionName(article.itemCondition),
                    ItemDimension.ArticleStatus to openStateName(article.isEndingSoon),
                    ItemDimension.ProductFormat to offerTypeLabel(article.offerType),
                    AnalyticsParameter.GridListView to displayMode,
                ),
            ),
        )
    }

    /**
     * Like trackClearAllFilters, this sends a fixed SearchSavedEvent under the filters group with
     * no parameters.
     */
    override fun trackRemoveFilterTapped() {
        browsingCategoryAnalytics.trackView(
            CategoryAnalyticsData(
                SearchSavedEvent.RemoveFilterTapped,
                AnalyticsInteraction.FiltersInteraction,
                ScreenCategory.SRP,
            ),
        )
    }

    /**
     * The interaction group comes from SuggestionChipsEvent rather than AnalyticsInteraction, so
     * chip taps are grouped apart from the other SRP events.
     */
    override fun trackSuggestionChipClicked(
        categoryId: String?,
        productTypeAttribute: String?,
    ) {
        browsingCategoryAnalytics.trackView(
            CategoryAnalyticsData(
                SearchSavedEvent.SuggestionsChipClicked,
                SuggestionChipsEvent.SuggestionChipsInteraction,
                ScreenCategory.SRP,
                when {
                    // categoryId takes precedence: when both values are non-null, only the
                    // category is sent. When both are null, the event is still sent, with an empty
                    // map.
                    categoryId != null -> mapOf(ItemDimension.ProductCategory to categoryId)
                    productTypeAttribute != null -> mapOf(ItemDimension.ProductTypeAttribute to productTypeAttribute)
                    else -> emptyMap()
                },
            ),
        )
    }
}
