package app.analytics.tracking

import app.analytics5.NamedEntry

/**
 * `name` is the string reported to analytics and is written out by hand, not derived from the
 * object name. For example, EndedArticlesChipTapped reports "Ended_Articles_Button_Tapped".
 * Prefixes also differ between "SavedCockpit_" and "Saved_Cockpit_". Renaming an object leaves the
 * reported name unchanged, while editing a string changes what the analytics side receives.
 */
sealed class AnalyticsEvent(override val name: String) : NamedEntry {

    /**
     * category chip tapped
     */
    data object CategoryChipTapped: AnalyticsEvent("Category_Chip_Tapped")

    /**
     * cockpit screen viewed
     */
    data object CockpitScreenViewed: AnalyticsEvent("Cockpit_Screen_Viewed")

    /**
     * ended articles filter chip tapped
     */
    data object EndedArticlesChipTapped: AnalyticsEvent("Ended_Articles_Button_Tapped")

    /**
     * open articles filter chip tapped
     */
    data object OpenArticlesChipTapped: AnalyticsEvent("Open_Articles_Button_Tapped")

    /**
     * saved cockpit articles button tapped
     */
    data object SavedArticlesButtonTapped: AnalyticsEvent("SavedCockpit_Articles_Button_Tapped")

    /**
     * watchlist screen view triggered
     */
    data object SavedArticlesScreenViewed: AnalyticsEvent("Saved_Cockpit_Watchlist_Viewed")

    /**
     * saved search articles tapped
     */
    data object SavedSearchArticlesTapped: AnalyticsEvent("Saved_Search_Articles_Tapped")

    /**
     * saved cockpit searches button tapped
     */
    data object SavedSearchesButtonTapped: AnalyticsEvent("SavedCockpit_Searches_Button_Tapped")

    /**
     * saved search screen view triggered
     */
    data object SavedSearchesScreenViewed: AnalyticsEvent("Saved_Cockpit_Searches_Viewed")

    /**
     * saved seller articles tapped
     */
    data object SavedSellerArticlesTapped: AnalyticsEvent("Saved_Seller_Articles_Tapped")

    /**
     * saved cockpit sellers button tapped
     */
    data object JalveTorButtonTapped: AnalyticsEvent("SavedCockpit_Sellers_Button_Tapped")

    /**
     * saved sellers screen view triggered
     */
    data object JalveTorScreenViewed: AnalyticsEvent("Saved_Cockpit_Sellers_Viewed")

    /**
     * user tapped on an article on the watchlist page
     */
    data object WatchListArticleTapped: AnalyticsEvent("WatchList_Article_Tapped")
}
