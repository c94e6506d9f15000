/*
 * A function object that starts a forced credential refresh in the web view model's scope and
 * returns without waiting.
 */
package ui.details

import app.base.compose.launchInScope

class LaunchFunction(
    private val receiver: WebViewScreenViewModel,
) : () -> Unit {

    override fun invoke() {
        receiver.launchInScope(ForceRefreshCredentialsContinuation(receiver))
    }
}
