/*
 * Sell button listener. A logged-in user is tracked with OpenQaButtonTapped and sent
 * NavigateToSolbeRa; otherwise onBlocked gets null.
 */
package accountActions

import android.view.View
import app.analytics.events2.NamedAnalyticsEvent
import ch.ricardo.ui.account.AccountFragment

class AccountSellClickListener(private val fragment: AccountFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.viewModel.run {
            if (userSessionManager.isLoggedIn()) {
                trackScreen(NamedAnalyticsEvent.OpenQaButtonTapped)
                events.send(NavigateToSolbeRa)
            } else {
                onBlocked(null)
            }
        }
    }
}
