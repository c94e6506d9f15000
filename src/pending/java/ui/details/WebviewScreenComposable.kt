/*
 * A thin composable wrapper that passes the cookie manager, page data, navigator, loading flag and
 * the page, order, back and retry callbacks unchanged to WebViewContent. It keeps no state or
 * logic of its own.
 */
package ui.details

import android.webkit.CookieManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.web.WebViewNavigator

@Composable
internal fun WebviewScreenComposable(
    modifier: Modifier,
    cookieManager: CookieManager,
    webViewData: WebViewData,
    webviewNavigator: WebViewNavigator,
    onPageEvent: (PageDetails?) -> Unit,
    onOrderEvent: (ArticleIdentifier) -> Unit,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    loading: Boolean
) {
    WebViewContent(
        modifier = modifier,
        cookieManager = cookieManager,
        webViewData = webViewData,
        webViewNavigator = webviewNavigator,
        onPageEvent = onPageEvent,
        onOrderEvent = onOrderEvent,
        onBack = onBack,
        onRetry = onRetry,
        loading = loading
    )
}
