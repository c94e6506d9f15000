/*
 * Collects the session flow and posts BenefitRenderLambda for each emitted value; it suspends
 * until the flow completes.
 */
package app.webview

internal class ObserveCredentialsContinuation(
    private val viewModel: WebViewViewModel
) {

    suspend operator fun invoke() {
        viewModel.sessionDomain.getSessionFlow()
            .collect {
                viewModel.events.postEvent(BenefitRenderLambda(it))
            }
    }
}
