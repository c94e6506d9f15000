/*
 * Handles a view click with one of two handlers picked by kind, and casts the target to the type
 * that handler expects.
 */
package app.ui.account

import android.view.View
import accountActions.NavigateToDaldeVio
import app.analytics.events2.NamedAnalyticsEvent
import ch.ricardo.ui.account.AccountFragment
import com.inmobi.media.g9_2

// kind selects the handler: 0 forwards to the InMobi view, anything else is the account screen's sold button.
class ClickHandler(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // A target whose type doesn't match its kind makes the cast throw a ClassCastException.
        when (kind) {
            0 -> g9_2.a(target as g9_2, view)
            else -> {
                val accountFragment = target as AccountFragment
                with(accountFragment.viewModel) {
                    // A logged-in user gets a tracked tap and a navigation event; anyone else goes
                    // to onBlocked with null.
                    if (userSessionManager.isUserLoggedIn()) {
                        trackScreen(NamedAnalyticsEvent.SoldButtonTapped)
                        events.postEvent(NavigateToDaldeVio)
                    } else {
                        onBlocked(null)
                    }
                }
            }
        }
    }
}
