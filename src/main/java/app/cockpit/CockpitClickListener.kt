package app.cockpit

import analytics2.AdEventSink
import android.view.View
import app.analytics4.AnalyticsInteraction
import app.analytics5.Activity2
import app.analytics5.HitKind
import app.analytics5.ScreenCategory
import app.events.ButtonEvent
import ch.ricardo.ui.cockpit.CockpitFragment
import product.cta.CtaAction

/**
 * kind 0 expects a CockpitFragment target; any other kind expects a ProductCTAView. A mismatched
 * target throws ClassCastException.
 */
class CockpitClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as CockpitFragment
                fragment.viewModel.apply {
                    AdEventSink.AdEventSinkDefaults.reportEventWithDefaults(
                        instance = analyticsManager,
                        hitKind = HitKind.EventHit,
                        entry = ButtonEvent.LoginButtonTapped,
                        activity = Activity2.UserActivity,
                        item = AnalyticsInteraction.UserAccountInteraction,
                        screen = ScreenCategory.Login
                    )
                    // Analytics are reported before navigation is requested; the request is sent
                    // from a coroutine, so the click handler never suspends.
                    launch { navigationEvents.emit(NoNavigation) }
                }
            }
            // The product page's CTA view (ProductCTAView, the product area's) joins this case with that view.
            else -> throw UnsupportedOperationException("kind $kind: ProductCTAView (${CtaAction.GO_TO_BOUGHT_ARTICLES}) is not in the build")
        }
    }
}
