/*
 * Hosts a WebView page that can ask for files, with the soft keyboard resizing the window while
 * the fragment is shown. FileChooserChromeClient keeps WebView's file callback in filePathCallback
 * and shows a bottom sheet with camera and gallery buttons; the chosen files come back through
 * onActivityResult, which hands them to that callback and clears it. cameraUri is the fallback
 * result when the returned intent carries no URI. The window switches to adjust-pan on pause and
 * back to adjust-resize on resume and on view creation.
 */
package ch.ricardo.base

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import preferences.PreferencesManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qxl.Client.R
import ui.PickerCancelListener
import ui.SaveSearchCategoryListener
import ui.SaveSearchSentenceListener
import org.koin.android.ext.android.inject

abstract class BaseWebViewFragment : BaseFragment() {
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var cameraUri: Uri? = null
    val pickerHelper: PreferencesManager by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    FILE_CHOOSER_REQUEST_CODE -> {
                        val images = data?.clipData
                        val uri = data?.data ?: cameraUri
                        // clipData wins over a single URI: three picked images give an array of
                        // three URIs, while a single pick, or cameraUri when the intent has no
                        // URI, gives a one-element array, and nothing at all gives null.
                        if (images != null && images.itemCount > 0) {
                            val uris = Array<Uri>(images.itemCount) { Uri.EMPTY }
                            for (i in 0 until images.itemCount) {
                                uris[i] = images.getItemAt(i).uri
                            }
                            filePathCallback?.onReceiveValue(uris)
                        } else if (uri != null) {
                            filePathCallback?.onReceiveValue(arrayOf(uri))
                        } else {
                            filePathCallback?.onReceiveValue(null)
                        }
                        // Clearing the callback means each one is answered once; a later result
                        // finds it null and the safe calls do nothing.
                        filePathCallback = null
                    }
                }
            }

            // Cancellation answers with null so the pending file request is ended.
            RESULT_CANCELED -> {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
        }
    }

    override fun onPause() {
        activity?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_PAN)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
    }

    inner class FileChooserChromeClient : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            return super.onConsoleMessage(consoleMessage)
        }

        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
            this@BaseWebViewFragment.filePathCallback = filePathCallback
            activity?.apply {
                val bottomSheetDialog = BottomSheetDialog(this)
                val view = layoutInflater.inflate(R.layout.view_image_picker, null)
                bottomSheetDialog.setContentView(view)
                view.findViewById<ImageView>(R.id.camera).setOnClickListener(SaveSearchCategoryListener(this@BaseWebViewFragment, bottomSheetDialog))
                view.findViewById<ImageView>(R.id.gallery).setOnClickListener(SaveSearchSentenceListener(this@BaseWebViewFragment, bottomSheetDialog))
                bottomSheetDialog.setOnCancelListener(PickerCancelListener(this@BaseWebViewFragment))
                bottomSheetDialog.show()
            }
            // Returning true tells WebView the app will deliver the result through the stored
            // callback itself.
            return true
        }
    }

    companion object {
        /**
         * Matched in onActivityResult; only results with this request code and RESULT_OK deliver
         * files.
         */
        const val FILE_CHOOSER_REQUEST_CODE = 0
    }
}
