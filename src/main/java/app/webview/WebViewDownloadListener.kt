/*
 * Responds to a WebView download by using Dexter to check write-external-storage permission. The
 * download details go to DownloadPermissionListener, and onSameThread delivers the check's
 * callbacks on the calling thread.
 */
package app.webview

import android.Manifest
import android.content.Context
import android.webkit.DownloadListener
import android.webkit.WebView
import ch.ricardo.ui.web.WebViewFragment
import com.karumi.dexter.Dexter

internal class WebViewDownloadListener(
    private val webView: WebView,
    private val fragment: WebViewFragment,
    private val userAgent: String
) : DownloadListener {

    /**
     * The url, content disposition and mime type are passed on as received, nulls included. The
     * agent passed on is the one given to the constructor.
     */
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // Without a context no permission check can start, so the download stops here.
        val context = webView.context ?: return
        Dexter
            .withContext(context)
            .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withListener(
                DownloadPermissionListener(
                    context = context,
                    webViewFragment = fragment,
                    url = url,
                    userAgent = this.userAgent,
                    contentDisposition = contentDisposition,
                    mimeType = mimetype
                )
            )
            .onSameThread()
            .check()
    }
}
