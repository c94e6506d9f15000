package app.cockpit

import android.view.View
import app.analytics4.AnalyticsInteraction
import app.analytics5.Activity2
import app.analytics5.HitKind
import app.analytics5.ScreenCategory
import app.events.ButtonEvent
import ch.ricardo.ui.cockpit.CockpitFragment
import ch.ricardo.ui.product.ctaView.ProductCTAView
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
                    analyticsManager.reportEventWithDefaults(
                        hitKind = HitKind.EventHit,
                        eventAction = ButtonEvent.LoginButtonTapped,
                        interactionType = Activity2.UserActivity,
                        interactionInfo = AnalyticsInteraction.UserAccountInteraction,
                        screenCategory = ScreenCategory.LoginScreen
                    )
                    // Analytics are reported before navigation is requested; tryEmit never
                    // suspends inside the click handler.
                    navigationFlow.tryEmit(NoNavigation)
                }
            }
            else -> {
                val productCtaView = target as ProductCTAView
                productCtaView.onCtaClickListener(CtaAction.GO_TO_BOUGHT_ARTICLES)
            }
        }
    }
}
