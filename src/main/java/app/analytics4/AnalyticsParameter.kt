/*
 * Lists the parameter keys that can go with analytics events, each a singleton whose name property
 * gives the exact key string through NamedKey.
 */
package app.analytics4

import app.analytics5.NamedKey

/**
 * The class is sealed and name is final, so the key set is closed and each object's key is always
 * its constructor argument.
 */
sealed class AnalyticsParameter(final override val name: String) : NamedKey {
    data object BillingStatus : AnalyticsParameter("billing_status")
    data object Badges : AnalyticsParameter("badges")
    data object Nickname : AnalyticsParameter("nickname")
    data object ErrorType : AnalyticsParameter("error_type")

    data object IsPromo : AnalyticsParameter("is_promo")
    data object NumberItems : AnalyticsParameter("number_items")

    data object Position : AnalyticsParameter("position_in_list")
    data object ProductIdInList : AnalyticsParameter("product_id_in_list")

    data object PDPUserType : AnalyticsParameter("PDP_User_type")
    data object MAOOfferedPrice : AnalyticsParameter("MAO_offered_price")
    data object MAOMinPrice : AnalyticsParameter("MAO_minimum_price")
    data object MAOAttempt : AnalyticsParameter("MAO_Attempt")
    data object BidderStatusOnPDP : AnalyticsParameter("Bidder_Status_on_PDP")

    // Saved Search
    data object SavedSearchId : AnalyticsParameter("dimension66")

    // Search
    data object SearchUniqueId : AnalyticsParameter("dimension38")
    data object SearchTerm : AnalyticsParameter("dimension60")
    data object GridListView : AnalyticsParameter("dimension39")
}
