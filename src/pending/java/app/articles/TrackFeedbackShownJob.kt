/*
 * Reports that feedback was shown, through the analytics object held by the given view model.
 */
package app.articles

class TrackFeedbackShownJob(
    val viewModel: SuccessViewModel,
) {
    suspend fun run() {
        viewModel.analytics.trackFeedbackShown()
    }
}
