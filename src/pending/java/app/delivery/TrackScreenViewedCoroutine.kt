/*
 * Reports the screen view through the view model's analytics.
 */
package app.delivery

class TrackScreenViewedCoroutine(private val viewModel: DeliveryViewModel) {

    suspend fun runInScope() {
        viewModel.analytics.trackScreenViewed()
    }
}
