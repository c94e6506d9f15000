/*
 * On click, logs the search-for-more button tap to the home analytics, then emits a
 * navigate-to-search request on the view model's article requests.
 */
package home.events

import analytics.AnalyticsEvent
import analytics.BrowseEvent
import ch.ricardo.ui.home.HomeFragment

class HomeFragmentClickListener(val homeFragment: HomeFragment) : android.view.View.OnClickListener
{
	override fun onClick(view: android.view.View)
	{
		homeFragment.apply {
			homeViewModel.apply {
				homeAnalytics.onEventTracked(BrowseEvent.SearchForMoreButtonTapped, AnalyticsEvent.HomeInteraction.instance)
				articleRequests.tryEmit(NavigateToSearch)
			}
		}
	}
}
