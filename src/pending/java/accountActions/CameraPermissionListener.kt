/*
 * Reacts to the result of a camera permission request started from the account screen. When the
 * permission is denied, it dismisses the dialog and shows one of two messages, depending on
 * whether the denial is permanent. When it is granted, it launches the fragment's galleryLauncher
 * with the prepared uri and then closes the image picker. When a rationale is needed, a
 * non-cancelable alert lets the user either continue or cancel the pending request through its
 * token.
 */
package accountActions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import ch.ricardo.ui.account.AccountFragment
import com.google.android.material.bottomsheet.BottomSheetDialog as b_2
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.qxl.Client.R

class CameraPermissionListener(
    private val context: Context, private val fragment: AccountFragment, private val uri: Uri, private val imagePickerDialog: b_2,
    private val dialog: b_2
) : PermissionListener {

    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
        fragment.run {
            // A null response counts as a normal denial, not a permanent one.
            val isPermanentlyDenied = response?.isPermanentlyDenied == true
            dialog.dismiss()
            if (isPermanentlyDenied) {
                showMessage(R.string.Permission_Camera_NeverAsk)
            } else {
                showMessage(R.string.Permission_Camera_Denied)
            }
        }
    }

    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
        fragment.run {
            try {
				galleryLauncher.launch(uri)
            } catch (exception: ActivityNotFoundException) {
                // A missing activity for the launch is reported and shown as a generic error.
                // Because the exception is caught, the picker is still dismissed afterwards.
                errorReporter.report(exception)
                showMessage(R.string.GenericError)
            }
            imagePickerDialog.dismiss()
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permission: PermissionRequest?, token: PermissionToken?
    ) {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(R.string.Permission_Camera_Rationale)
        // The back button and outside taps can't close this alert, so the request ends only
        // through OK or Cancel.
        builder.setCancelable(false)
        builder.setPositiveButton(android.R.string.ok, ContinuePermissionListener(token))
        builder.setNegativeButton(android.R.string.cancel, CancelPermissionListener(token))
        builder.show()
    }

    /**
     * Lets the pending permission request go on. It does nothing if the token is null.
     */
    private class ContinuePermissionListener(private val token: PermissionToken?) : DialogInterface.OnClickListener {
        override fun onClick(p0: DialogInterface?, p1: Int) {
            token?.continuePermissionRequest()
        }
    }

    /**
     * Ends the pending permission request as cancelled. It does nothing if the token is null.
     */
    private class CancelPermissionListener(private val token: PermissionToken?) : DialogInterface.OnClickListener {
        override fun onClick(p0: DialogInterface?, p1: Int) {
            token?.cancelPermissionRequest()
        }
    }
}
