/*
 * Suspending lambda that records the screen-viewed analytics event, ignoring its coroutine scope.
 */
package app.lanberel.ui

import kotlinx.coroutines.CoroutineScope

class TrackScreenViewedLambda(private val viewModel: SummaryViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.analytics.trackScreenViewed()
    }
}
