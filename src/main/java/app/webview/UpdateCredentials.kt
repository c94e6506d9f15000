/*
 * Public action carrying a session state that may be null.
 */
package app.webview

import auth.session.SessionState

data class UpdateCredentials(
    val webViewCredentials: SessionState?
) :
    WebViewAction()
