/*
 * Action pairing a non-null session state with a refresh URL that may be null.
 */
package app.webview

import auth.session.SessionState

internal data class CredentialsRefreshed(
    val webViewCredentials: SessionState,
    val refreshUrl: String?
) : WebViewAction()
