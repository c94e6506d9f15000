/*
 * Koin factory that builds a SellingCategoryTracker per call, with its analytics dependency
 * resolved from the calling scope.
 */
package app.di9

import analytics.events.SwipeAnalyticsSink
import app.trade.categories.SellingCategoryTracker

class SellingCategoryTrackerFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, SellingCategoryTracker> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): SellingCategoryTracker {
        // The SwipeAnalyticsSink lookup runs on every invocation, and Koin throws if no definition
        // for it is reachable from this scope.
        return SellingCategoryTracker(sellingCategoryAnalytics = scope.get(SwipeAnalyticsSink::class) as SwipeAnalyticsSink)
    }
}
