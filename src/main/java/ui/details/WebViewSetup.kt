package ui.details

import android.webkit.CookieManager
import android.webkit.WebView
import app.common2.setUserAgent
import kotlin.jvm.functions.Function1

class WebViewSetup(
    private val cookieManager: CookieManager,
    private val userAgent: String,
) : Function1<WebView, Unit> {
    override fun invoke(p1: WebView) {
        cookieManager.setAcceptCookie(true)
        // Third-party cookie acceptance is a per-WebView setting, so it is applied to each view
        // passed in.
        cookieManager.setAcceptThirdPartyCookies(p1, true)
        p1.getSettings().javaScriptEnabled = true
        p1.getSettings().allowFileAccess = true
        p1.getSettings().domStorageEnabled = true
        p1.isHorizontalScrollBarEnabled = false
        p1.setUserAgent(userAgent)
    }
}
