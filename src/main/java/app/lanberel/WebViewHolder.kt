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
    val sessionDomain by inject<SessionDomain>()
}
