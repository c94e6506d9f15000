package app.webview

import auth.session.WebViewCredentials

/**
 * Unlike LoadUrl, these credentials are non-null, but refreshUrl may be absent.
 */
internal data class CredentialsRefreshed(
    val webViewCredentials: WebViewCredentials,
    val refreshUrl: String?
) : WebViewAction()
