package app.di9

import analytics.events.SwipeAnalyticsSink
import app.analytics6.SellingCategoryTracker

class SellingCategoryTrackerFactory : Function2<ni0.a_2, ki0.a_2, SellingCategoryTracker> {
    override fun invoke(scope: ni0.a_2, params: ki0.a_2): SellingCategoryTracker {
        // The lookup result is cast to SwipeAnalyticsSink, so a value of another type throws
        // ClassCastException.
        return SellingCategoryTracker(analyticsSink = scope.b(null, null, SwipeAnalyticsSink::class) as SwipeAnalyticsSink)
    }
}
