package app.webview

import androidx.annotation.DrawableRes
import auth.session.WebViewCredentials

internal data class InitializeWebView(
    val url: String,
    val title: String,
    val webViewCredentials: WebViewCredentials?,
    val userAgent: String,
    val showRefresh: Boolean,
    @DrawableRes val navigationIcon: Int
) : WebViewAction()
