package app.webview

import auth.session.SessionState

/**
 * Same fields as the lanberel LoadUrl, but this one is a WebViewAction.
 */
internal data class LoadUrl(
    val url: String,
    val webViewCredentials: SessionState?
) : WebViewAction()
