package app.binding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.qxl.Client.R

/** The file chooser's sheet (view_image_picker): take a photo or pick from the gallery. */
class ViewImagePickerBinding(private val rootView: View, val cameraOption: View, val galleryOption: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View) = ViewImagePickerBinding(view, view.findViewById<View>(R.id.camera)!!, view.findViewById<View>(R.id.gallery)!!)
    }
}
