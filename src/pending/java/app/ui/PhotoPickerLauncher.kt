package app.ui

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import app.crashreporting.Crashlytics
import app.featureflags.FeatureFlags
import app.navigation2.UriCallback
import go.PreferenceCallback
import home.events.HomeArticleCallbacks
import ui.base.CallbackDispatcher

/**
 * Subclasses supply both launchers. Call z before launchPhotoPicker, since both launcher fields
 * are lateinit.
 */
internal abstract class PhotoPickerLauncher(
    val registry: g.d_2,
    val contentResolver: ContentResolver,
    val remoteConfigManager: FeatureFlags,
    val errorCallback: Function2<Throwable, String, Unit>?,
    val fragmentName: String,
    val logger: Crashlytics?,
    val photoPickerAvailable: (Context) -> Boolean,
) : r6.e_2 {

    /**
     * Reading either field before z assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var photoPicker: g.b_2<g.i_2>
    lateinit var getContent: g.b_2<String>

    abstract fun createPhotoPickerLauncher(owner: r6.s_2): g.f_2
    abstract fun createGetContentLauncher(owner: r6.s_2): g.f_2

    /**
     * For example, base "PhotoPicker", fragmentName "BaseWebViewFragment" and time 1000 give
     * "PhotoPicker-fragment_BaseWebViewFragment-1000". Two calls in the same millisecond produce
     * the same tag.
     */
    fun buildUniqueFragmentTag(base: String): String {
        val timestamp = System.currentTimeMillis()
        return "$base-fragment_$fragmentName-$timestamp"
    }

    fun launchPhotoPicker(context: Context) {
        val isPhotoPickerEnabled = remoteConfigManager.isPhotoPickerEnabled()
        if (isPhotoPickerEnabled && photoPickerAvailable(context)) {
            logger?.log("Photo picker available on this device")
            photoPicker.a(g.j_2.a())
        } else if (remoteConfigManager.isPhotoPickerEnabled()) {
            logger?.log("Photo picker not available on this device")
            getContent.a("image/*")
        } else {
            getContent.a("image/*")
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun z(owner: r6.s_2) {
        super.z(owner)
        // These casts are unchecked. A wrong launcher type fails only later, when the launcher is
        // used.
        photoPicker = createPhotoPickerLauncher(owner) as g.b_2<g.i_2>
        getContent = createGetContentLauncher(owner) as g.b_2<String>
    }

    class SingleUriLauncher(
        registry: g.d_2,
        onSingleUriReceived: UriCallback,
        contentResolver: ContentResolver,
        remoteConfigManager: FeatureFlags,
        errorCallback: HomeArticleCallbacks?,
        crashlytics: Crashlytics,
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

        override fun createPhotoPickerLauncher(owner: r6.s_2): g.f_2 {
            return registry.c(
                buildUniqueFragmentTag("PhotoPickerSingle"),
                owner,
                androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia(),
                ::handleSinglePickerResult
            )
        }

        override fun createGetContentLauncher(owner: r6.s_2): g.f_2 {
            return registry.c(
                buildUniqueFragmentTag("GetContentSingle"),
                owner,
                androidx.activity.result.contract.ActivityResultContracts.GetContent(),
                ::handleGetContentResult
            )
        }

        // A null result is dropped, so onSingleUriReceived never receives null.
        private fun handleSinglePickerResult(uri: Uri?) {
            uri ?: return
            onSingleUriReceived(uri)
        }

        private fun handleGetContentResult(uri: Uri?) {
            uri ?: return
            onSingleUriReceived(uri)
        }
    }

    class GetContentLauncher(
        registry: g.d_2,
        onUriReceived: CallbackDispatcher,
        contentResolver: ContentResolver,
        remoteConfigManager: FeatureFlags,
        errorCallback: PreferenceCallback?,
        crashlytics: Crashlytics,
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

        override fun createPhotoPickerLauncher(owner: r6.s_2): g.f_2 {
            return registry.c(
                buildUniqueFragmentTag("PhotoPicker"),
                owner,
                androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia(10),
                ::handlePhotoPickerResult
            )
        }

        override fun createGetContentLauncher(owner: r6.s_2): g.f_2 {
            return registry.c(
                buildUniqueFragmentTag("GetContent"),
                owner,
                androidx.activity.result.contract.ActivityResultContracts.GetMultipleContents(),
                ::handleGetContentResult
            )
        }

        // The list is forwarded as given, including when it is empty.
        private fun handlePhotoPickerResult(uris: List<Uri>) {
            onUriReceived(uris)
        }

        private fun handleGetContentResult(uris: List<Uri>) {
            onUriReceived(uris)
        }
    }
}
