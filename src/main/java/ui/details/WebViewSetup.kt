/*
 * Configures a WebView when invoked: turns on cookies, including third-party cookies for this
 * view, JavaScript, file access and DOM storage, hides the horizontal scrollbar and sets the given
 * user agent.
 */
package ui.details

import android.webkit.CookieManager
import android.webkit.WebView
import app.common2.setUserAgent
import kotlin.jvm.functions.Function1

class WebViewSetup(
    private val cookieManager: CookieManager,
    private val userAgent: String,
) : Function1<WebView, Unit> {
    override fun invoke(webView: WebView) {
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(webView, true)
        webView.getSettings().javaScriptEnabled = true
        webView.getSettings().allowFileAccess = true
        webView.getSettings().domStorageEnabled = true
        webView.isHorizontalScrollBarEnabled = false
        webView.setUserAgent(userAgent)
    }
}
