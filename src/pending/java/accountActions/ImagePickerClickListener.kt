/*
 * Image-picker click listener that asks for the camera permission through Dexter. It prepares an
 * image uri first and stores it on the fragment as shotImageUri, so the fragment keeps it after
 * the launch. It does nothing when the fragment has no context. imagePickerDialog is passed as
 * both dialogs, so both a grant and a denial dismiss it. onSameThread delivers Dexter's callbacks
 * on the calling thread.
 */
package accountActions

import android.Manifest
import android.view.View
import app.ui.createImageUri
import ch.ricardo.ui.account.AccountFragment
import com.google.android.material.bottomsheet.BottomSheetDialog as b_2
import com.karumi.dexter.Dexter

class ImagePickerClickListener(private val fragment: AccountFragment, private val imagePickerDialog: b_2) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.context?.let { context ->
            val uri = createImageUri(context)
            fragment.shotImageUri = uri

            Dexter.withContext(context)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(CameraPermissionListener(context, fragment, uri, imagePickerDialog, imagePickerDialog))
                .onSameThread()
                .check()
        }
    }
}
