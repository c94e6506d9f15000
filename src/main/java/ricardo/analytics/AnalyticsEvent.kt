/*
 * Closed set of analytics event labels. Each singleton passes its tracking name to the base class
 * and overrides toString with a separate readable label, so toString output never equals name.
 */
package ricardo.analytics

import app.analytics5.NamedEntry

sealed class AnalyticsEvent(override val name: String) : NamedEntry {

    data object AiScanEvent : AnalyticsEvent("Ricardo_AI_Scan") {
        override fun toString(): String {
            return "RicardoAIScan"
        }
    }

    data object SellingResultScreenViewedEvent : AnalyticsEvent("Selling_Generated_Screen_Viewed") {
        override fun toString(): String {
            return "SellingResultScreenViewed"
        }
    }

    data object SimilarItemScreenViewedEvent : AnalyticsEvent("Similar_Item_Screen_Viewed") {
        override fun toString(): String {
            return "SimilarItemScreenViewed"
        }
    }
}
