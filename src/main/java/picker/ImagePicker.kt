package picker

import android.content.ContentResolver
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.featureflags.FeatureFlags
import app.tracking.ErrorReporter

/**
 * Picks one picture for a screen: from the gallery (the picked Uri goes to onPicked) or from the camera (onCamera
 * gets the Uri that the capture is to be written to). Written from AccountFragment's use.
 */
object ImagePicker {
    class SingleUriLauncher(
        private val registry: ActivityResultRegistry,
        private val onPicked: (Uri?) -> Unit,
        private val contentResolver: ContentResolver,
        private val featureFlags: FeatureFlags,
        private val onCamera: (Uri) -> Unit,
        private val errorReporter: ErrorReporter,
    ) : DefaultLifecycleObserver {
        private lateinit var gallery: ActivityResultLauncher<String>

        override fun onCreate(owner: LifecycleOwner) {
            gallery = registry.register("single_image_picker", owner, ActivityResultContracts.GetContent()) { onPicked(it) }
        }

        fun pickFromGallery() = gallery.launch("image/*")

        fun takePicture(target: Uri) = onCamera(target)
    }
}
