/*
 * Suspending wrapper that records a screen view through the view model's analytics.
 */
package app.articles

internal class TrackScreenViewedCoroutine(private val viewModel: SuccessViewModel) {
    suspend fun run() {
        viewModel.analytics.trackScreenViewed()
    }
}
