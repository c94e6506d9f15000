/*
 * UI action carrying a URL and a session state that may be null.
 */
package app.lanberel

import auth.session.SessionState as WebViewCredentials

internal data class LoadUrl(
    val url: String,
    val webViewCredentials: WebViewCredentials?,
) : LanbeRelUiAction()
