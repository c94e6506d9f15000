/*
 * Handles a tap on an article in a saved seller's row. It reports one analytics event that carries
 * the tap position, the row's item count and the article id. It then emits a
 * NavigateToProductDetailsPage command to the view model's sellersState, which
 * subscribeToNavigation collects to open the product page.
 */
package app.jalvetor

import app.analytics.tracking.AnalyticsEvent
import app.analytics4.AnalyticsInteraction
import app.analytics4.AnalyticsParameter
import analytics2.AdEventSink
import app.analytics5.Activity2 as Activity
import app.analytics5.HitKind
import app.analytics5.ItemDimension
import app.analytics5.ScreenCategory
import ch.ricardo.ui.cockpit.jalveTor.JalveTorFragment

class ArticleClickHandler(private val fragment: JalveTorFragment) :
    (String, Int, Int) -> Unit {
    override fun invoke(articleId: String, position: Int, numberItems: Int) {
        fragment.viewModel.run {
            AdEventSink.AdEventSinkDefaults.reportEventWithDefaults(
                analyticsManager,
                HitKind.EventHit,
                AnalyticsEvent.SavedSellerArticlesTapped,
                Activity.BrowsingActivity,
                AnalyticsInteraction.FavoriteSellerInteraction,
                ScreenCategory.SavedCockpit,
                intValue = mapOf(
                    AnalyticsParameter.Position to position,
                    AnalyticsParameter.NumberItems to numberItems,
                ),
                metricData = mutableMapOf(
                    ItemDimension.ProductId to articleId,
                )
            )
            // The command uses the same articleId as the analytics event, so the event and the
            // navigation refer to one article.
            sellersState.tryEmit(NavigateToProductDetailsPage(articleId))
        }
    }
}
