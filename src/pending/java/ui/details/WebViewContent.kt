/*
 * Composable wrapper that renders a full-size WebView from the given state and navigator. It
 * attaches cookie and user-agent setup, a URL client that carries the navigation callbacks, and
 * the supplied chrome client.
 */
package ui.details

import android.webkit.CookieManager
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import webview.WebView
import com.google.accompanist.web.WebViewNavigator
import com.google.accompanist.web.WebViewState

internal class WebViewContent(
    private val onNavigateLogin: () -> Unit,
    private val onNavigatePdp: (String) -> Unit,
    private val onNavigatePayment: (String) -> Unit,
    private val onDownloadLabel: () -> Unit,
    private val state: WebViewState,
    private val navigator: WebViewNavigator,
    private val chromeClient: FileChooserClient,
    private val cookieManager: CookieManager,
    private val userAgent: String,
) {
    @Composable
    operator fun invoke() {
        // WebViewSetup and WebViewUrlClient are built anew on each invoke, and the arguments are
        // positional; the URL client takes the callbacks in the order pdp, payment, login,
        // download, unlike the constructor.
        WebView(
            state,
            Modifier.fillMaxSize(),
            false,
            navigator,
            WebViewSetup(cookieManager, userAgent),
            null,
            WebViewUrlClient(onNavigatePdp, onNavigatePayment, onNavigateLogin, onDownloadLabel),
            chromeClient,
            null
        )
    }
}
