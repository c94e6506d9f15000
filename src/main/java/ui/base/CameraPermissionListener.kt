/*
 * Handles the CAMERA permission answer for the file chooser's camera option. When the permission
 * is granted, it launches the fragment's imagePicker to write into uri and dismisses the picker
 * sheet. When it is denied, it shows a message that depends on whether the denial is permanent and
 * answers the WebView with null. When a rationale is due, it shows a non-cancelable dialog whose
 * buttons continue or cancel the pending request.
 */
package ui.base

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.qxl.Client.R
import ch.ricardo.ui.lanbeRel.LanbeRelFragment

class CameraPermissionListener(
    private val context: Context,
    private val fragment: BaseWebViewFragment<*>,
    private val uri: Uri,
    private val pickerDialog: BottomSheetDialog,
    private val rationaleDialog: BottomSheetDialog
) : PermissionListener {

    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
        // A null response is treated as a temporary denial.
        val permanentlyDenied = response?.isPermanentlyDenied ?: false

        rationaleDialog.dismiss()
        if (permanentlyDenied) {
            fragment.showMessage(R.string.Permission_Camera_NeverAsk)
        } else {
            fragment.showMessage(R.string.Permission_Camera_Denied)
        }
        // Answering with null and then clearing the field releases the WebView's pending chooser,
        // so a later imagePicker result finds no callback.
        fragment.filePathCallback?.onReceiveValue(null)
        fragment.filePathCallback = null
    }

    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
        try {
            when (fragment) {
                is LanbeRelFragment -> {
                    // Only for LanbeRelFragment, the current time is stored under
                    // LISTING_FORM_PERSIST_TIME before the camera opens, as the gallery launcher's
                    // error callback also does.
                    fragment.preferences.putLong2(
                        System.currentTimeMillis(),
                        "LISTING_FORM_PERSIST_TIME"
                    )
                }
            }

            // The camera writes its photo to uri, the cache file created in FileChooserClient, and
            // the outcome arrives in imagePicker's callback.
            fragment.imagePicker.launch(uri)
        } catch (e: ActivityNotFoundException) {
            fragment.errorReporter.report(e)
            fragment.showMessage(R.string.GenericError)
        }
        // The picker sheet is dismissed even when launching fails.
        pickerDialog.dismiss()
    }

    override fun onPermissionRationaleShouldBeShown(
        request: PermissionRequest?,
        token: PermissionToken?
    ) {
        val dialog = AlertDialog.Builder(context)
        dialog.setMessage(R.string.Permission_Camera_Rationale)
        // Not cancelable, so the pending request ends only through one of the two buttons.
        dialog.setCancelable(false)
        dialog.setPositiveButton(android.R.string.ok) { _, _ ->
            token?.continuePermissionRequest()
        }
        dialog.setNegativeButton(android.R.string.cancel) { _, _ ->
            token?.cancelPermissionRequest()
        }
        dialog.show()
    }
}
