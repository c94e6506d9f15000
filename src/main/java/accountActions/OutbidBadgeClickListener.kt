/*
 * Handles a tap on the outbid badge. A logged-in user is sent toward auctions, and anyone else
 * goes to onBlocked with an empty callback. The stored SHOW_OUTBID_BADGE flag is read and cleared
 * in the same tap. It is then combined with the user's billing status to decide whether the items
 * tab starts checked.
 */
package accountActions

import android.view.View
import app.analytics.events2.NamedAnalyticsEvent
import app.article2.isNotOpen
import ch.ricardo.ui.account.AccountFragment

class OutbidBadgeClickListener(private val fragment: AccountFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.viewModel.run {
            if (userSessionManager.isLoggedIn()) {
                val hasOutbidArticles = preferencesManager.getBoolean("SHOW_OUTBID_BADGE")
                    .also {
                        if (it) {
                            preferencesManager.putBoolean("SHOW_OUTBID_BADGE", false)
                        }
                    }

                // With the flag true and no user, null != true holds, so this is true. With the
                // flag true and isNotOpen() true, it is false. With the flag false, it is always
                // false.
                val itemsTabShouldBeChecked = hasOutbidArticles &&
                    userSessionManager.getUser()?.billingStatus?.isNotOpen() != true

                trackScreen(NamedAnalyticsEvent.AuctionsButtonTapped)
                events.post(NavigateToAuctions(itemsTabShouldBeChecked))
            } else {
                onBlocked {}
            }
        }
    }
}
