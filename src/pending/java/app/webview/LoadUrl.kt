package app.webview

import auth.session.WebViewCredentials

/**
 * Same fields as the lanberel LoadUrl, but this one is a WebViewAction.
 */
internal data class LoadUrl(
    val url: String,
    val webViewCredentials: WebViewCredentials?
) : WebViewAction()
