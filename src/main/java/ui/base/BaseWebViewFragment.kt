/*
 * Gives WebView screens a shared base that answers HTML file-input requests with a camera photo or
 * gallery picks, and attaches the user's session to requests. FileChooserClient stores the
 * WebView's callback in filePathCallback and shows a bottom sheet. The camera path goes through
 * CameraPermissionListener to imagePicker. The gallery path goes through the launcher built in
 * onCreate, whose results CallbackDispatcher opens into openStreams before answering the callback,
 * and onStop later closes those streams. applySession stores the session for getAuthHeaders and
 * applies it to the cookie manager, while the soft-input mode is resize while the view exists and
 * pan once it is destroyed.
 */
package ui.base

import android.Manifest
import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.viewbinding.ViewBinding
import app.binding.ViewImagePickerBinding
import ch.ricardo.ui.lanbeRel.LanbeRelFragment
import app.tracking.ErrorReporter
import app.featureflags.FeatureFlags
import timber.log.Timber
import app.preferences.PreferencesStore
import app.ui.PhotoPickerLauncher
import auth.session.SessionState
import auth.session.applyTo
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.karumi.dexter.Dexter
import com.qxl.Client.R
import java.io.File
import java.io.InputStream
import org.koin.android.ext.android.inject

abstract class BaseWebViewFragment<Binding : ViewBinding> : BindingBaseFragment<Binding>() {

    /**
     * Public so CameraPermissionListener can write the persist time for LanbeRelFragment.
     */
    val preferences: PreferencesStore by inject()
    private val tracker: FeatureFlags by inject()
    /**
     * Kept as a Lazy, so the cookie manager is only resolved when applySession first reads value.
     */
    val cookieManager: Lazy<CookieManager> = inject()

    /**
     * Null until applySession runs; while it is null, getAuthHeaders returns an empty map.
     */
    protected var userSession: SessionState? = null
    /**
     * Callback of the file chooser request in progress, set by FileChooserClient and answered by
     * imagePicker, CallbackDispatcher, CameraPermissionListener or a cancelled sheet; it is public
     * so those classes can reach it.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Created in onCreate and read by the gallery option's click listener.
     */
    private lateinit var observer: PhotoPickerLauncher.GetContentLauncher

    /**
     * URI of the cache file last created for the camera, read back when the TakePicture result
     * arrives.
     */
    private var cameraUri: Uri? = null
    /**
     * Streams opened by CallbackDispatcher for picked gallery images, kept open until onStop
     * closes and removes them.
     */
    val openStreams = mutableListOf<InputStream>()

    /**
     * Registered as a field initializer, so registration happens while the fragment is
     * constructed, before it is started, as the activity result API requires.
     */
    val imagePicker =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess: Boolean ->
            Timber.d("ImagePicker result: $isSuccess")
            // The photo taken answers the WebView's request; a cancelled camera answers it with null.
            filePathCallback?.onReceiveValue(cameraUri?.takeIf { isSuccess }?.let { arrayOf(it) })
        }

    /**
     * Final, so subclasses cannot override it, and the photo launcher is built for every subclass.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentResolver = requireActivity().contentResolver
        // Dispatcher number 0 selects CallbackDispatcher's gallery branch, which opens each picked
        // URI into openStreams and then answers filePathCallback.
        observer = PhotoPickerLauncher.GetContentLauncher(
            requireActivity().activityResultRegistry,
            CallbackDispatcher(0, this, contentResolver),
            requireContext().contentResolver,
            tracker,
            errorCallback = {
                if (this is LanbeRelFragment) {
                    // Only for LanbeRelFragment: stores the current time under
                    // LISTING_FORM_PERSIST_TIME.
                    preferences.putLong2(System.currentTimeMillis(), "LISTING_FORM_PERSIST_TIME")
                }
            },
            crashlytics = errorReporter
        )
        // Registered as a lifecycle observer, so the launcher receives this fragment's lifecycle
        // events.
        lifecycle.addObserver(observer)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Resize mode shrinks the window above the keyboard, so focused form fields in the WebView
        // stay visible.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Pan is restored when the view goes, so screens shown afterwards do not keep resize mode.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onDestroyView()
    }

    final override fun onStop() {
        try {
            // The iterator's remove changes the list while it is being walked without a
            // ConcurrentModificationException. If one close throws, the loop stops, and the
            // remaining streams stay in the list for the next onStop.
            val iterator = openStreams.listIterator()
            while (iterator.hasNext()) {
                val inputStream = iterator.next()
                inputStream.close()
                iterator.remove()
            }
        } catch (e: Exception) {
            Timber.d(e, "Error closing input streams")
            errorReporter.report(e)
        }
        super.onStop()
    }

    /**
     * Provides authentication headers for web view requests.
     */
    protected fun getAuthHeaders(): Map<String, String> {
        // Example: with a session whose access token is abc, the map holds Authorization set to
        // abc plus a session-type header set to true. Without a session the map is empty.
        return userSession?.let {
            val accessToken = it.credentials.accessToken
            buildMap {
                put("Authorization", accessToken)
                put("Ricardo-Session-Type-Openid", "true")
            }
        } ?: emptyMap()
    }

    /**
     * Because onShowFileChooser returns true, the WebView waits for filePathCallback to be
     * answered by one of the paths below.
     */
    protected inner class FileChooserClient : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?,
        ): Boolean {
            // Stored in the fragment so that the camera result, the gallery dispatcher and the
            // permission listener can answer it later.
            this@BaseWebViewFragment.filePathCallback = filePathCallback

            activity?.let { activity ->
                val bottomSheetDialog = BottomSheetDialog(activity)
                val bottomSheetView = activity.layoutInflater.inflate(R.layout.view_image_picker, null)
                val viewPickerBinding = ViewImagePickerBinding.bind(bottomSheetView);
                bottomSheetDialog.setContentView(bottomSheetView)
                viewPickerBinding.cameraOption.setOnClickListener {
                    // The camera writes the photo into a new file of the app's cache, shared
                    // through its file provider.
                    cameraUri = FileProvider.getUriForFile(activity, "com.qxl.Client.fileprovider", File.createTempFile("camera", ".jpg", activity.cacheDir))
                    // A second, fresh BottomSheetDialog is passed as the listener's rationale
                    // dialog, which it dismisses on denial.
                    cameraUri?.let { uri ->
                        val permissionListener = CameraPermissionListener(
                            activity,
                            this@BaseWebViewFragment,
                            uri,
                            bottomSheetDialog,
                            BottomSheetDialog(activity)
                        )

                        // Dexter calls the listener's granted, denied or rationale method
                        // depending on the current CAMERA permission state.
                        Dexter.withActivity(activity)
                            .withPermission(Manifest.permission.CAMERA)
                            .withListener(permissionListener)
                            .check()
                    }
                }
                viewPickerBinding.galleryOption.setOnClickListener {
                    // Both exceptions are reported and shown as a generic error, and the sheet is
                    // dismissed in every case.
                    try {
                        observer.launchPhotoPicker(activity)
                    } catch (e: ActivityNotFoundException) {
                        errorReporter.report(e)
                        showMessage(R.string.GenericError)
                    } catch (e: IllegalStateException) {
                        errorReporter.report(e)
                        showMessage(R.string.GenericError)
                    }
                    bottomSheetDialog.dismiss()
                }
                // dismiss() from the option listeners does not trigger this. Only a user cancel,
                // by back or an outside touch, answers the WebView with null.
                bottomSheetDialog.setOnCancelListener {
                    this@BaseWebViewFragment.filePathCallback?.onReceiveValue(null)
                }
                bottomSheetDialog.show()
            }
            return true
        }
    }

    /**
     * Updates both the header source and the WebView cookies, so later loads and getAuthHeaders
     * see the same session.
     */
    protected fun applySession(session: SessionState?) {
        userSession = session
        cookieManager.value.applyTo(userSession)
    }
}
