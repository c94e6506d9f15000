/*
 * Reports marketing teaser impressions while the user scrolls. On each move it checks whether the
 * teaser is on screen and logs the first teaser once. It then waits until the teaser has left view
 * before another impression can be logged, using the view model's `teaserTrackingEnabled` as the
 * shared switch.
 */
package home.events

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView
import ch.ricardo.ui.home.HomeFragment
import analytics.BrowseEvent

class MarketingTeaserTouchListener(
    private val scrollView: ScrollView,
    private val hitRect: Rect,
    private val teaserView: View,
    private val fragment: HomeFragment
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_MOVE) {
            scrollView.getHitRect(hitRect)

            // `hitRect` is reused as an out-parameter, so each move event allocates no new Rect.
            val isTeaserVisible = teaserView.getLocalVisibleRect(hitRect)

            if (isTeaserVisible) {
                with(fragment.homeViewModel) {
                    if (teaserTrackingEnabled) {
                        // Only the first teaser is reported. If the campaign or its teasers are
                        // missing, nothing is logged, but tracking is still switched off below.
                        marketingCampaign?.campaign?.teasers?.firstOrNull()?.let { teaser ->
                            homeAnalytics.onMarketingTeaserEvent(
                                BrowseEvent.HomepageTeaserViewed,
                                teaser.title
                            )
                        }

                        teaserTrackingEnabled = false
                    }
                }
            } else {
                with(fragment.homeViewModel) {
                    // Re-arms tracking once the teaser scrolls out of view, so the next time it
                    // appears counts as a new impression.
                    if (!teaserTrackingEnabled) {
                        teaserTrackingEnabled = true
                    }
                }
            }
        }
        // Returning false leaves the event unconsumed, so the ScrollView still scrolls.
        return false
    }

}
