/*
 * Click listener that chooses its behaviour from an integer type and casts target to the class
 * that type expects. A target of the wrong class throws ClassCastException on click.
 */
package app.webview

import android.view.View
import app.analytics.events2.NamedAnalyticsEvent
import app.binding.WebPageBinding
import accountActions.NavigateToSettings
import ch.ricardo.ui.account.AccountFragment
import ch.ricardo.ui.product.ProductFragment
import ch.ricardo.ui.product.ctaView.ProductCTAView
import product.cta.CtaAction

internal class DispatchClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Types 0, 1 and 2 are listed; any other value treats target as an AccountFragment.
        when (type) {
            0 -> (target as WebPageBinding).webView.reload()
            1 -> {
                val viewModel = (target as ProductFragment).viewModel
                val state = viewModel.currentState()
                // With no current state the tap does nothing; otherwise only the overflow-menu
                // flag changes in a copy of the state.
                if (state != null) {
                    viewModel.uiState.value = state.copy(isOverflowMenuVisible = true)
                }
            }
            2 -> (target as ProductCTAView).onCtaClickListener(CtaAction.REFRESH_OFFER)
            else -> {
                val viewModel = (target as AccountFragment).viewModel
                // The tap is tracked before the settings action is posted.
                viewModel.trackScreen(NamedAnalyticsEvent.SettingsButtonTapped.instance)
                viewModel.actions.postEvent(NavigateToSettings)
            }
        }
    }
}
