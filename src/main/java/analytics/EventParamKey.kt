/*
 * Names the parameter keys that HomeAnalyticsTracker puts into event maps. Each object's string is
 * the key written into the parameter map.
 */
package analytics

import app.analytics5.NamedKey

sealed class EventParamKey(override val name: String) : NamedKey {
    data object ListKey : EventParamKey("list")

    data object EcommerceListKey : EventParamKey("ecommerce_list")

    data object ContentTitleKey : EventParamKey("content_title")

    data object BannerTitleKey : EventParamKey("banner_title")

    data object BannerVersionKey : EventParamKey("banner_version")
}
