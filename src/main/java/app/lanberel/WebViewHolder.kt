package app.lanberel

import android.webkit.WebView
import auth.session.SessionDomain
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Process-wide state; WebViewCleaner resets both fields to null on logout.
 */
internal object WebViewHolder : KoinComponent {
    var webView: WebView? = null
    var currentUrl: String? = null
    /** The web view's own user agent, kept when the listing web form first creates it. */
    var userAgent: String? = null
    val sessionDomain by inject<SessionDomain>()
}
