/*
 * Fetches the session credentials once and posts CredentialsRefreshed with them and the url, or
 * MissingCredentials with the url when none are returned.
 */
package app.webview

internal class ForceRefreshCredentialsContinuation(
    private val viewModel: WebViewViewModel,
    private val url: String
) {
    suspend operator fun invoke() {
        val credentials = viewModel.sessionDomain.fetchCredentials()
        if (credentials != null) {
            viewModel.events.postEvent(CredentialsRefreshed(url, credentials))
        } else {
            viewModel.events.postEvent(MissingCredentials(url))
        }
    }
}
