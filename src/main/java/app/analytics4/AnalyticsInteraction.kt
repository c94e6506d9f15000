/*
 * Names the user-interaction categories sent with analytics events: each data object in this
 * sealed hierarchy carries a fixed display name through NamedItem. AnalyticsTrackerImpl uses
 * NotificationInteraction as the action for opened notifications and MenuBarInteraction for every
 * tracked interaction.
 */
package app.analytics4

import app.analytics5.NamedItem

/**
 * Because the class is sealed, the set of interactions is closed to this file, so a when over it
 * can be exhaustive without an else branch.
 */
sealed class AnalyticsInteraction(override val name: String): NamedItem {
    data object MenuBarInteraction : AnalyticsInteraction("Menu Bar Interaction")
    data object SearchBarInteraction : AnalyticsInteraction("Search Bar Interaction")
    data object OpenQAInteraction : AnalyticsInteraction("Open QA Interaction")
    data object SavedSearchInteraction : AnalyticsInteraction("Saved Search Interaction")
    data object WatchlistInteraction : AnalyticsInteraction("Watchlist Interaction")
    data object CategoriesInteraction : AnalyticsInteraction("Categories Interaction")
    data object UserAccountInteraction : AnalyticsInteraction("User Account Interaction")
    data object SRPInteraction : AnalyticsInteraction("SRP Interaction")
    data object ArticleListInteraction : AnalyticsInteraction("Article List Interaction")
    data object FiltersInteraction : AnalyticsInteraction("Filters Interaction")
    data object NotificationInteraction : AnalyticsInteraction("Notification Interaction")
    data object FavoriteSellerInteraction: AnalyticsInteraction("Favorite Seller Interaction")
    data object WebViewInteraction: AnalyticsInteraction("WebView Interaction")
    data object PaymentInteraction : AnalyticsInteraction("Payment Interaction")
    data object SavedCockpitInteraction : AnalyticsInteraction("Saved Cockpit Interaction")
}
