/*
 * Action bundling the URL, title, optional session state, user agent, refresh flag and navigation
 * drawable resource id.
 */
package app.webview

import androidx.annotation.DrawableRes
import auth.session.SessionState

internal data class InitializeWebView(
    val url: String,
    val title: String,
    val webViewCredentials: SessionState?,
    val userAgent: String,
    val showRefresh: Boolean,
    @DrawableRes val navigationIcon: Int
) : WebViewAction()
