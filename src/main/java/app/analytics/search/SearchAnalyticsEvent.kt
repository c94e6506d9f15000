/*
 * Defines a closed set of search analytics events, each a singleton data object that hands its
 * fixed event name to the base constructor, which exposes it as the NamedEntry name.
 */
package app.analytics.search

import app.analytics5.NamedEntry

/**
 * Because the class is sealed, a when over these events can be exhaustive, so adding an object
 * means updating any such when.
 */
sealed class SearchAnalyticsEvent(override val name: String): NamedEntry {
    data object SRPScreenViewed: SearchAnalyticsEvent(name = "SRP_Screen_Viewed")
    data object ClearButtonTapped: SearchAnalyticsEvent(name = "Clear_Button_Tapped")
    data object ResultClicked: SearchAnalyticsEvent(name = "Result_Clicked")
    data object SearchSuggestionsScreenViewed: SearchAnalyticsEvent(name = "Search_Suggestions_Screen_Viewed")
    data object SuggestedProductsViewed: SearchAnalyticsEvent(name = "Suggested_Products_Viewed")
    data object SuggestedProductsTapped: SearchAnalyticsEvent(name = "Suggested_Products_Tapped")
    data object SuggestedSellersViewed: SearchAnalyticsEvent(name = "Suggested_Sellers_Viewed")
    data object SuggestedSellersTapped: SearchAnalyticsEvent(name = "Suggested_Sellers_Tapped")
    data object SuggestedTermsViewed: SearchAnalyticsEvent(name = "Suggested_Terms_Viewed")
    data object SuggestedTermsTapped: SearchAnalyticsEvent(name = "Suggested_Terms_Tapped")
    data object SortAndFilterTapped: SearchAnalyticsEvent(name = "Sort_And_Filter_Tapped")
}
