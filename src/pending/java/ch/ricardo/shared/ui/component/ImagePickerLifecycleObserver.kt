/*
 * Lets a fragment pick one or many images through the system photo picker or a generic content
 * chooser, then turns each picked URI into a resized, rotated and compressed result for a
 * callback. onCreate registers four launchers on the shared registry, each under a key suffixed
 * with the fragment name. selectImage and selectSingleImage then choose a launcher from a
 * remote-config flag and device support. The launchers are lateinit, so onCreate must run before
 * either select method. Multi-image results go to onUriReceived and single results to
 * onSingleUriReceived, and any exception while processing goes to onError with a message naming
 * the source.
 */
package ch.ricardo.shared.ui.component

import android.content.ContentResolver
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import config.IRemoteConfigManager
import monitoring.IDataDogManager

@Suppress("LongParameterList")
class ImagePickerLifecycleObserver(
    private val registry: ActivityResultRegistry,
    private val onUriReceived: ((List<Uri?>) -> Unit)? = null,
    private val onSingleUriReceived: ((Uri?) -> Unit)? = null,
    private val maxItems: Int?,
    private val contentResolver: ContentResolver,
    private val remoteConfigManager: IRemoteConfigManager,
    private val onError: ((Throwable, String) -> Unit)? = null,
    private val fragmentName: String,
    private val crashlytics: IDataDogManager,
) : DefaultLifecycleObserver {

    init {
        // The check only reports to the monitoring manager and construction goes on; results for a
        // null callback are then discarded by the ?.invoke calls.
        if (onUriReceived == null && onSingleUriReceived == null) crashlytics.severe(IllegalArgumentException("onUriReceived and onSingleUriReceived cannot both be null"))
    }

    /**
     * The fragment name keeps keys distinct across instances that share one registry.
     */
    private fun makeUniqueKey(name: String): String {
        // For example, name "GetContent" with fragmentName "Profile" gives
        // "GetContent-fragment_Profile".
        return "$name-fragment_$fragmentName"
    }

    /**
     * Multi-select fallback chooser that takes a MIME type string; selectImage uses it when the
     * photo picker is off or unavailable.
     */
    private lateinit var getContent: ActivityResultLauncher<String>
    private lateinit var getContentSingle: ActivityResultLauncher<String>

    /**
     * Multi-select photo picker, capped by maxItems only when maxItems is above 1.
     */
    private lateinit var photoPicker: ActivityResultLauncher<PickVisualMediaRequest>

    private lateinit var singleImagePicker: ActivityResultLauncher<PickVisualMediaRequest>

    fun selectImage(context: FragmentActivity) {
        // This only logs; the launch below still happens.
        if (onUriReceived == null) crashlytics.severe(IllegalArgumentException("onUriReceived cannot be null when calling selectImage"))
        if (remoteConfigManager.getIsPhotoPickerEnabled() && ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context)) {
            crashlytics.info("Photo picker available on this device")
            photoPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        } else if (remoteConfigManager.getIsPhotoPickerEnabled()) {
            crashlytics.info("Photo picker not available on this device")
            getContent.launch("image/*")
        } else {
            getContent.launch("image/*")
        }
    }

    fun selectSingleImage(context: FragmentActivity) {
        // This only logs; the launch below still happens.
        if (onSingleUriReceived == null) crashlytics.severe(IllegalArgumentException("onSingleUriReceived cannot be null when calling selectSingleImage"))
        if (remoteConfigManager.getIsPhotoPickerEnabled() && ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context)) {
            crashlytics.info("Photo picker available on this device")
            singleImagePicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        } else if (remoteConfigManager.getIsPhotoPickerEnabled()) {
            crashlytics.info("Photo picker not available on this device")
            getContentSingle.launch("image/*")
        } else {
            getContentSingle.launch("image/*")
        }
    }

    @Suppress("ComplexCondition")
    override fun onCreate(owner: LifecycleOwner) {
        getContent = registry.register(makeUniqueKey("GetContent"), owner, ActivityResultContracts.GetMultipleContents()) { uris ->
            try {
                // URIs are processed in order, so the output keeps the picker's order and size;
                // any single failure abandons the whole list through the catch.
                val processedUris = uris.map { uri ->
                    val mimeType = uri.getType(contentResolver)
                    val rotationAngle = ((contentResolver.openInputStream(uri)?.buffered()?.use {
                        // Streams holding fewer than 2 bytes skip EXIF, and they and a null
                        // stream get rotation 0.
                        it.mark(2)
                        // The && short-circuits, so a stream at end of input is not read a second
                        // time.
                        val hasHeader = it.read() != -1 && it.read() != -1
                        // Rewinding to the mark lets ExifInterface read from the first byte
                        // instead of two bytes in.
                        it.reset()
                        if (hasHeader) {
                            ExifInterface(it).getRotationAngle()
                        } else {
                            crashlytics.info("Input stream is empty or too small, unable to create ExifInterface")
                            0
                        }
                    } ?: 0))
                    // The URI is opened again here for decoding; the EXIF stream was already
                    // closed by use.
                    val bitmap = BitmapWithRotation(
                        bitmap = uri.toBitmapResized(contentResolver),
                        rotationAngle = rotationAngle,
                    )
                    bitmap.rotateAndCompress(mimeType)
                }
                // A cancelled pick yields an empty list, which is passed on unchanged.
                onUriReceived?.invoke(processedUris)
            } catch (e: Exception) {
                onError?.invoke(e, "Failed to process images from ImagePicker")
            }
        }
        // A cancelled pick gives a null uri, and the chain then passes null to
        // onSingleUriReceived; no EXIF angle is read on single-image paths.
        getContentSingle = registry.register(makeUniqueKey("GetContentSingle"), owner, ActivityResultContracts.GetContent()) { uri ->
            try {
                val bitmap = uri?.toBitmapResized(contentResolver)
                onSingleUriReceived?.invoke(bitmap?.rotateAndCompress(uri?.getType(contentResolver)))
            } catch (e: Exception) {
                onError?.invoke(e, "Failed to process single image from ImagePicker")
            }
        }
        photoPicker = registry.register(
            makeUniqueKey("PhotoPicker"),
            owner,
            if (maxItems != null && maxItems > 1) ActivityResultContracts.PickMultipleVisualMedia(maxItems = maxItems) else ActivityResultContracts.PickMultipleVisualMedia(),
        ) { uris ->
            try {
                // This pipeline matches the getContent callback; a change to one needs the same
                // change in the other.
                val processedUris = uris.map { uri ->
                    val mimeType = uri.getType(contentResolver)
                    val rotationAngle = ((contentResolver.openInputStream(uri)?.buffered()?.use {
                        it.mark(2)
                        val hasHeader = it.read() != -1 && it.read() != -1
                        it.reset()
                        if (hasHeader) {
                            ExifInterface(it).getRotationAngle()
                        } else {
                            crashlytics.info("Input stream is empty or too small, unable to create ExifInterface")
                            0
                        }
                    } ?: 0))
                    val bitmap = BitmapWithRotation(
                        bitmap = uri.toBitmapResized(contentResolver),
                        rotationAngle = rotationAngle,
                    )
                    bitmap.rotateAndCompress(mimeType)
                }
                onUriReceived?.invoke(processedUris)
            } catch (e: Exception) {
                onError?.invoke(e, "Failed to process images from PhotoPicker")
            }
        }
        // PickVisualMedia also returns null on cancel, which reaches onSingleUriReceived as null.
        singleImagePicker = registry.register(makeUniqueKey("SingleImagePicker"), owner, ActivityResultContracts.PickVisualMedia()) { uri ->
            try {
                val bitmap = uri?.toBitmapResized(contentResolver)
                onSingleUriReceived?.invoke(bitmap?.rotateAndCompress(uri?.getType(contentResolver)))
            } catch (e: Exception) {
                onError?.invoke(e, "Failed to process single image from PhotoPicker")
            }
        }
    }
}
