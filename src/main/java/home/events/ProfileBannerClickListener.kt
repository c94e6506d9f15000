/*
 * Handles a tap on the profile banner: records the fees-reminder tap with the user's billing
 * status description, null without a user, then requests navigation to the account.
 */
package home.events

import android.view.View
import analytics.BrowseEvent
import ch.ricardo.ui.home.HomeFragment

internal class ProfileBannerClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = fragment.homeViewModel

        viewModel.homeAnalytics.onSectionViewed(
            screen = BrowseEvent.FeesReminderTapped,
            category = viewModel.userSessionManager.getUser()?.billingStatus?.status?.description
        )

        viewModel.articleRequests.tryEmit(
            NavigateToAccount
        )
    }
}
