package app.ui

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.PickVisualMediaRequest
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistryOwner
import app.tracking.ErrorReporter
import app.featureflags.FeatureFlags
import ui.base.CallbackDispatcher

/**
 * Subclasses supply the two register calls and their result handlers. The fixed fragmentName each
 * one passes becomes part of every registry key, and photoPickerAvailable is called again on every
 * launch rather than cached.
 */
internal abstract class PhotoPickerLauncher(
    val registry: ActivityResultRegistry,
    val contentResolver: ContentResolver,
    val remoteConfigManager: FeatureFlags,
    val errorCallback: Function<Unit>?,
    val fragmentName: String,
    val logger: ErrorReporter?,
    val photoPickerAvailable: (Context) -> Boolean,
) : DefaultLifecycleObserver {

    /**
     * Both fields are assigned only in onCreate from the subclass factories, so launching before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var photoPicker: ActivityResultLauncher<PickVisualMediaRequest>
    lateinit var getContent: ActivityResultLauncher<String>

    /**
     * Implementations must call registry.register with a key from buildUniqueFragmentTag and
     * return the result. onCreate casts them to launchers taking PickVisualMediaRequest and
     * String, so the contracts must accept those inputs.
     */
    abstract fun createPhotoPickerLauncher(owner: LifecycleOwner): ActivityResultLauncher<*>
    abstract fun createGetContentLauncher(owner: LifecycleOwner): ActivityResultLauncher<*>

    /**
     * Taken when the screen is first created and kept in its saved state, so a recreated screen
     * registers under the same keys while two screens of one class keep apart.
     */
    private var timestamp = System.currentTimeMillis()

    /**
     * For example, base "PhotoPicker", fragmentName "BaseWebViewFragment" and time 1000 give
     * "PhotoPicker-fragment_BaseWebViewFragment-1000".
     */
    fun buildUniqueFragmentTag(base: String): String {
        return "$base-fragment_$fragmentName-$timestamp"
    }

    fun launchPhotoPicker(context: Context) {
        // Three outcomes: flag on and picker resolvable opens the picker; flag on but not
        // resolvable logs and falls back to GetContent; flag off goes straight to GetContent
        // without logging. Logging is skipped whenever logger is null.
        val isPhotoPickerEnabled = remoteConfigManager.isPhotoPickerEnabled
        if (isPhotoPickerEnabled && photoPickerAvailable(context)) {
            logger?.log("Photo picker available on this device")
            photoPicker.launch(PickVisualMediaRequest())
        } else if (remoteConfigManager.isPhotoPickerEnabled) {
            logger?.log("Photo picker not available on this device")
            getContent.launch("image/*")
        } else {
            getContent.launch("image/*")
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        (owner as? SavedStateRegistryOwner)?.savedStateRegistry?.run {
            // On a first creation nothing is restored and the timestamp from construction stays.
            consumeRestoredStateForKey("PhotoPickerLauncher")?.let { timestamp = it.getLong("time") }
            registerSavedStateProvider("PhotoPickerLauncher") { Bundle().apply { putLong("time", timestamp) } }
        }
        // These unchecked casts are what the suppression above covers.
        photoPicker = createPhotoPickerLauncher(owner) as ActivityResultLauncher<PickVisualMediaRequest>
        getContent = createGetContentLauncher(owner) as ActivityResultLauncher<String>
    }

    /**
     * Single-image variant whose keys carry "AccountFragment" and the bases "PhotoPickerSingle"
     * and "GetContentSingle", keeping its two registrations apart. The picker counts as available
     * when some activity resolves ACTION_PICK_IMAGES.
     */
    class SingleUriLauncher(
        registry: ActivityResultRegistry,
        onSingleUriReceived: (Uri) -> Unit,
        contentResolver: ContentResolver,
        remoteConfigManager: FeatureFlags,
        errorCallback: Function<Unit>?,
        crashlytics: ErrorReporter,
    ) : PhotoPickerLauncher(
        registry = registry,
        contentResolver = contentResolver,
        remoteConfigManager = remoteConfigManager,
        errorCallback = errorCallback,
        fragmentName = "AccountFragment",
        logger = crashlytics,
        photoPickerAvailable = { context ->
            Intent(MediaStore.ACTION_PICK_IMAGES).resolveActivity(context.packageManager) != null
        },
    ) {

        val onSingleUriReceived: (Uri) -> Unit = onSingleUriReceived

        override fun createPhotoPickerLauncher(owner: LifecycleOwner): ActivityResultLauncher<*> {
            return registry.register(
                buildUniqueFragmentTag("PhotoPickerSingle"),
                owner,
                androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia(),
                ::handleSinglePickerResult
            )
        }

        override fun createGetContentLauncher(owner: LifecycleOwner): ActivityResultLauncher<*> {
            return registry.register(
                buildUniqueFragmentTag("GetContentSingle"),
                owner,
                androidx.activity.result.contract.ActivityResultContracts.GetContent(),
                ::handleGetContentResult
            )
        }

        // A null Uri, as on a cancelled pick, returns early, so onSingleUriReceived only ever sees
        // a real Uri.
        private fun handleSinglePickerResult(uri: Uri?) {
            uri ?: return
            onSingleUriReceived(uri)
        }

        // Same null handling as the picker path, so both sources reach the callback identically.
        private fun handleGetContentResult(uri: Uri?) {
            uri ?: return
            onSingleUriReceived(uri)
        }
    }

    /**
     * Multi-image variant keyed with "BaseWebViewFragment". Both handlers pass the list through
     * unchanged, so the empty list a cancelled pick yields also reaches onUriReceived.
     */
    class GetContentLauncher(
        registry: ActivityResultRegistry,
        onUriReceived: (List<Uri>) -> Unit,
        contentResolver: ContentResolver,
        remoteConfigManager: FeatureFlags,
        errorCallback: (() -> Unit)?,
        crashlytics: ErrorReporter,
    ) : PhotoPickerLauncher(
        registry = registry,
        contentResolver = contentResolver,
        remoteConfigManager = remoteConfigManager,
        errorCallback = errorCallback,
        fragmentName = "BaseWebViewFragment",
        logger = crashlytics,
        photoPickerAvailable = { context ->
            Intent(MediaStore.ACTION_PICK_IMAGES).resolveActivity(context.packageManager) != null
        },
    ) {

        val onUriReceived: (List<Uri>) -> Unit = onUriReceived

        override fun createPhotoPickerLauncher(owner: LifecycleOwner): ActivityResultLauncher<*> {
            // PickMultipleVisualMedia(10) limits the picker to ten items. The GetMultipleContents
            // fallback below is given no limit.
            return registry.register(
                buildUniqueFragmentTag("PhotoPicker"),
                owner,
                androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia(10),
                ::handlePhotoPickerResult
            )
        }

        override fun createGetContentLauncher(owner: LifecycleOwner): ActivityResultLauncher<*> {
            return registry.register(
                buildUniqueFragmentTag("GetContent"),
                owner,
                androidx.activity.result.contract.ActivityResultContracts.GetMultipleContents(),
                ::handleGetContentResult
            )
        }

        private fun handlePhotoPickerResult(uris: List<Uri>) {
            onUriReceived(uris)
        }

        private fun handleGetContentResult(uris: List<Uri>) {
            onUriReceived(uris)
        }
    }
}
