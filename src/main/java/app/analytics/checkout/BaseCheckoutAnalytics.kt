package app.analytics.checkout

import analytics.events.CategoryAnalyticsData
import analytics.events.ClickAnalyticsSink
import app.analytics5.NamedEntry
import app.analytics5.NamedKey
import app.analytics5.NamedScreen

/**
 * The checkout trackers' base: builds an event of the Checkout action on a checkout screen (the checkout's own
 * unless given) for the buying sink. Properties without a value are left out.
 */
abstract class BaseCheckoutAnalytics(buyingCategoryAnalytics: ClickAnalyticsSink) {

    protected val analytics: ClickAnalyticsSink = buyingCategoryAnalytics

    internal fun createEvent(
        event: NamedEntry,
        screenName: NamedScreen = ScreenName.CheckoutScreen,
        properties: Map<NamedKey, Any?> = emptyMap(),
    ): CategoryAnalyticsData = CategoryAnalyticsData(
        label = event,
        action = CheckoutAction.Checkout,
        screen = screenName,
        args = properties.mapNotNull { (key, value) -> value?.let { key to it } }.toMap(),
    )
}
