/*
 * Suspending step that only flushes the view model's checkout analytics tracker.
 */
package app.checkout.ui3

class TrackChangeAddressTappedContinuation(
    val viewModel: CompletionViewModel,
) {
    suspend fun invokeSuspend() {
        viewModel.uiAnalytics.flush()
    }

}
