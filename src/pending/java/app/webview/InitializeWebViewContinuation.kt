/*
 * Posts InitializeWebView with the url, title, page type, current credentials and language, plus
 * whether the url is a list page.
 */
package app.webview

internal class InitializeWebViewContinuation(
    private val viewModel: WebViewViewModel,
    private val url: String,
    private val title: String,
    private val pageType: Int
) {

    suspend operator fun invoke() {
        var isListPage = false
        // Any of three substrings marks a list page, for example a url containing
        // /my-account/selling/offers; otherwise isListPage stays false.
        when {
            url.contains("/list/") -> isListPage = true
            url.contains("/my-account/buying/offers") -> isListPage = true
            url.contains("/my-account/selling/offers") -> isListPage = true
        }

        val credentials = viewModel.sessionDomain.fetchCredentials()

        viewModel.events.postEvent(
            InitializeWebView(
                url, title, credentials,
                viewModel.languageProvider.getLanguage(),
                isListPage, pageType
            )
        )
    }
}
