/*
 * Dexter permission callback that, once storage access is granted, hands the web view's pending
 * file download to Android's DownloadManager. The constructor captures the download's url, user
 * agent, content disposition and MIME type, and onPermissionGranted builds the request from them.
 * Denial shows a message through the fragment, and the rationale path shows a dialog that resumes
 * or cancels the request. Failures while building or enqueueing the download are logged and
 * reported through the fragment's errorReporter.
 */
package app.webview

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.URLUtil
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import ch.ricardo.ui.web.WebViewFragment
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.qxl.Client.R

internal class DownloadPermissionListener(
        private val context: Context,
        private val webViewFragment: WebViewFragment,
        private val url: String?,
        private val userAgent: String?,
        private val contentDisposition: String?,
        private val mimeType: String?
) : PermissionListener {

    /**
     * A permanent denial shows the never-ask message; a null response counts as not permanent and
     * shows the ordinary denied message.
     */
    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
        if (response?.isPermanentlyDenied == true) {
            webViewFragment.showMessage(R.string.Permission_Storage_NeverAsk)
        } else {
            webViewFragment.showMessage(R.string.Permission_Storage_Denied)
        }
    }

    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
        // url, contentDisposition and mimeType must be non-null; these !! checks run before the
        // try, so a null is thrown from here rather than caught below.
        val url = this.url!!
        val contentDisposition = this.contentDisposition!!
        val mimeType = this.mimeType!!
        try {
            // Any url containing blob: is skipped: nothing is enqueued and no message is shown.
            if (!url.contains("blob:")) {
                val filename = URLUtil.guessFileName(url, contentDisposition, mimeType)
                val request = DownloadManager.Request(Uri.parse(url)).apply {
                    // Sends the WebView's cookies for this url with the request.
                    val cookieManager = webViewFragment.cookieManager.value
                    addRequestHeader("Cookie", cookieManager.getCookie(url))
                    addRequestHeader("User-agent", userAgent)
                    setMimeType(mimeType)
                    setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
                    setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType))
                }
                val dm = webViewFragment.requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                dm.enqueue(request)
                val msg = webViewFragment.resources.getString(R.string.Common_DownloadStarted)
                // activity is null once the fragment is detached; the toast is then skipped,
                // though the download is already enqueued.
                webViewFragment.activity?.let {
                    Toast.makeText(it, msg, Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            webViewFragment.errorReporter.log("Can't download file with url - $url")
            webViewFragment.errorReporter.report(e)
        }
    }

    override fun onPermissionRationaleShouldBeShown(request: PermissionRequest?, token: PermissionToken?) {
        // The dialog cannot be dismissed except through its buttons: OK continues the pending
        // request and Cancel cancels it.
        with(AlertDialog.Builder(context)) {
            setMessage(R.string.Permission_Storage_Download)
            setCancelable(false)
            setPositiveButton(android.R.string.ok) { _, _ ->
                token?.continuePermissionRequest()
            }
            setNegativeButton(android.R.string.cancel) { _, _ ->
                token?.cancelPermissionRequest()
            }
            show()
        }
    }

}
