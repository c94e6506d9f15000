/*
 * Reports a close to the view model's analytics: a missing label gives one call, otherwise
 * isRemote picks the remote or local call.
 */
package app.articles

internal class TrackOnCloseCoroutine(
    private val label: String?,
    private val viewModel: SuccessViewModel,
    private val isRemote: Boolean,
) {
    suspend fun run() {
        if (label != null) {
            if (isRemote) {
                viewModel.analytics.trackCloseRemote()
            } else {
                viewModel.analytics.trackCloseLocal()
            }
        } else {
            viewModel.analytics.trackCloseWithoutLabel()
        }
    }
}
