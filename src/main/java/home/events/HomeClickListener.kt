/*
 * Handles a search bar tap by tracking the analytics event and then requesting navigation to
 * search through the view model's article requests.
 */
package home.events

import android.view.View
import ch.ricardo.ui.home.HomeFragment
import analytics.BrowseEvent
import app.analytics4.AnalyticsInteraction

class HomeClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.homeViewModel.apply {
            homeAnalytics.onEventTracked(BrowseEvent.SearchBarTapped, AnalyticsInteraction.SearchBarInteraction)
            articleRequests.tryEmit(NavigateToSearch)
        }
    }
}
