/*
 * On each false value, deletes all WebStorage data and drops the held WebView and URL; true values
 * change nothing.
 */
package app.lanberel

import android.webkit.WebStorage
import kotlinx.coroutines.flow.FlowCollector

internal object WebViewCleaner : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) return
        WebStorage.getInstance().deleteAllData()
        WebViewHolder.webView = null
        WebViewHolder.currentUrl = null
    }
}
