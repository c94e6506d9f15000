/*
 * Routes WebView file-chooser requests to a picker dialog that the caller supplies. It hands over
 * the callback, which must later receive the chosen Uris or null.
 */
package ui.details

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebChromeClient as WebViewChromeClient

class FileChooserClient(val showImagePickerDialog: (ValueCallback<Array<Uri>>?) -> Unit) :
    WebViewChromeClient() {
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        showImagePickerDialog(filePathCallback);
        // Returning true claims the request, so WebView waits for the callback.
        return true
    }
}
