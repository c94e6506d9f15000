package app.webview

import auth.session.WebViewCredentials

/**
 * Public, unlike the sibling actions, and the credentials may be null.
 */
data class UpdateCredentials(
    val webViewCredentials: WebViewCredentials?
) :
    WebViewAction()
