/*
 * The back-or-refresh action for the order web view. When the navigator has history, it launches a
 * back step in the navigator's scope. Otherwise it starts an order refresh and then runs the
 * fallback, without waiting for the refresh to finish.
 */
package ui.details

import kotlinx.coroutines.launch
import com.google.accompanist.web.WebViewNavigator
import webview.WebViewNavigatorAction

class WebViewRefreshAction(
    private val webviewNavigator: WebViewNavigator,
    private val fallbackAction: () -> Unit,
    private val articleDetailScreenViewModel: WebViewScreenViewModel,
) : () -> Unit {
    override fun invoke() {
        val refresh = RefreshOrderFunction(articleDetailScreenViewModel)
        if (webviewNavigator.canGoBack.value) {
            webviewNavigator.scope.launch(block = WebViewNavigatorAction(webviewNavigator))
        } else {
            refresh()
            fallbackAction()
        }
    }
}
