package analytics

import app.analytics5.NamedEntry
import app.analytics5.NamedItem

/**
 * Analytics events, each identified by its name.
 *
 */
sealed class AnalyticsEvent(override val name: String) : NamedItem {

    /**
     * The name passed to the constructor is the string reported as the event name. Each subclass
     * exposes a shared instance, and because the class is sealed, a when over AnalyticsEvent
     * covers these subclasses.
     */
    class SurveyInteraction(name: String) : AnalyticsEvent(name) {
        companion object {
            val instance = SurveyInteraction("Survey Interaction")
        }
    }

    class CategoriesForYouInteraction(name: String) : AnalyticsEvent(name) {
        companion object {
            val instance = CategoriesForYouInteraction("Categories For You Interaction")
        }
    }

    class RecommendedArticlesInteraction(name: String) : AnalyticsEvent(name) {
        companion object {
            val instance = RecommendedArticlesInteraction("Recommended Articles Interaction")
        }
    }

    class NearYouArticlesInteraction(name: String) : AnalyticsEvent(name) {
        companion object {
            val instance = NearYouArticlesInteraction("Near You Articles Interaction")
        }
    }

    class MarketingContentInteraction(name: String) : AnalyticsEvent(name) {
        companion object {
            val instance = MarketingContentInteraction("Marketing Content Interaction")
        }
    }

    class HomeInteraction(name: String) : AnalyticsEvent(name) {
        companion object {
            val instance = HomeInteraction("Home Interaction")
        }
    }

    class HomepageBannerInteraction(name: String) : AnalyticsEvent(name) {
        companion object {
            val instance = HomepageBannerInteraction("Homepage Banner Interaction")
        }
    }

    /**
     * The reported name spells it "1CHF", so reports must match this string rather than the class
     * name.
     */
    class FromOneChfArticlesInteraction(name: String) : AnalyticsEvent(name) {
        companion object {
            val instance = FromOneChfArticlesInteraction("From 1CHF Articles Interaction")
        }
    }

    class EndingSoonArticlesInteraction(name: String) : AnalyticsEvent(name) {
        companion object {
            val instance = EndingSoonArticlesInteraction("Ending Soon Articles Interaction")
        }
    }

    /**
     * The product page's billing block (a user whose billing status is blocked or in collection): shown, and shown
     * again on a later start. Reported as the label of a payment interaction with the billing status.
     */
    data object BlockedShown : AnalyticsEvent("Billing Blocked Shown"), NamedEntry

    data object BlockedRetry : AnalyticsEvent("Billing Blocked Retry"), NamedEntry
}
