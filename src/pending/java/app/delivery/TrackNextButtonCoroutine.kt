/*
 * Reports the next-button click for the shipping step to analytics.
 */
package app.delivery

class TrackNextButtonCoroutine(private val viewModel: DeliveryViewModel) {

    suspend fun runInScope() {
        viewModel.analytics.trackNextButtonClicked(
            "shipping"
        )
    }
}
