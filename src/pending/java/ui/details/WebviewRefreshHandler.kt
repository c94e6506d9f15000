/*
 * A refresh action for the web-view screen that chooses between reloading the page and refreshing
 * the order through the view model.
 */
package ui.details

import com.google.accompanist.web.WebViewNavigator
import kotlinx.coroutines.launch

class WebviewRefreshHandler(
    private val webviewNavigator: WebViewNavigator,
    private val onRefresh: () -> Unit,
    private val viewModel: WebViewScreenViewModel
) : Function0<Unit> {
    override fun invoke() {
        val refreshOrder = viewModel::refreshOrder
        // At the top, it only reloads the page; otherwise it refreshes the order, then calls
        // onRefresh.
        if (webviewNavigator.isAtTop) {
            webviewNavigator.coroutineScope.launch { webviewNavigator.reload() }
        } else {
            refreshOrder()
            onRefresh()
        }
    }
}
