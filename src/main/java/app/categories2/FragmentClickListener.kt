/*
 * Handles clicks for two screens and picks the behaviour by action code. Code 0 asks the
 * categories fragment to navigate up. Any other code treats the fragment as the account screen,
 * and a fragment of the wrong type throws ClassCastException.
 */
package app.categories2

import android.view.View
import ch.ricardo.ui.account.AccountFragment
import ch.ricardo.ui.categories.CategoriesFragment
import ui.base.BindingBaseFragment
import app.navigation4.canNavigateUp
import app.analytics.events2.NamedAnalyticsEvent
import accountActions.NavigateToFees

class FragmentClickListener(private val fragment: BindingBaseFragment<*>, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> { (fragment as CategoriesFragment).canNavigateUp() }
            else -> {
                with(fragment as AccountFragment) {
                    with (getViewModel() as ch.ricardo.ui.account.AccountViewModel) {
                        // For a logged-in user, the fees tap is tracked and NavigateToFees is
                        // posted. Otherwise onBlocked runs with an empty callback.
                        if (userSessionManager.isLoggedIn()) {
                            trackScreen(NamedAnalyticsEvent.FeesButtonTapped)
                            events.value = NavigateToFees
                        } else onBlocked {}
                    }
                }
            }
        }
    }
}
