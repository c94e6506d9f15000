/*
 * The host's parts that Robolectric leaves out: the system creates the content providers that the manifest
 * declares (and so starts what they start, e.g. Firebase) before the app's activities run, ends the app on an
 * exception that nothing caught, keeps the user's answers on its permission dialog, has a browser and a keyboard, and
 * shows no notification of an app whose notifications are off. The start and the tests that launch the app call them.
 */
package start

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.HardwareRenderer
import android.graphics.PixelFormat
import android.graphics.RenderNode
import android.media.ImageReader
import android.view.View
import android.view.ViewRootImpl
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.ImeAction
import java.util.WeakHashMap
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNotificationManager
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowViewRootImpl
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * The system's handler of an exception that nothing caught (the app's crash reporter passes it on to it): Android
 * logs it as a FATAL EXCEPTION and ends the app; here [onCrash] says what ending means for the caller.
 */
fun installCrashHandler(onCrash: (Throwable) -> Unit) {
    Thread.setDefaultUncaughtExceptionHandler { thread, e ->
        System.err.println("FATAL EXCEPTION: ${thread.name}")
        e.printStackTrace()
        onCrash(e)
    }
}

/** Creates each content provider of the manifest, with its manifest entry, as the system does at the app's start. */
fun startProviders(app: Application) {
    val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
    providers.sortedByDescending { it.initOrder }.forEach { info ->
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.name) as Class<ContentProvider>
        Robolectric.buildContentProvider(cls).create(info)
    }
}

/** The device's browser, an app of its own: it takes the web links that no app takes itself (the sign-in SDK looks for one). */
fun installBrowser(app: Application) {
    val browser = ComponentName("browser.standin", "browser.standin.Browser")
    if (app.packageManager.queryIntentActivities(Intent().setComponent(browser), 0).isNotEmpty()) return
    shadowOf(app.packageManager).addActivityIfNotPresent(browser)
    shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
        addCategory(Intent.CATEGORY_DEFAULT)
        addCategory(Intent.CATEGORY_BROWSABLE)
        addDataScheme("http")
        addDataScheme("https")
    })
}

/** The permissions that the user denied once, for each app (the system keeps them with the app's permissions). */
private val deniedOnce = WeakHashMap<Application, MutableSet<String>>()

/**
 * The user's answer on the system's permission dialog to [request] of [activity]: the permissions granted or denied,
 * and the app told. After a first denial the system lets the app show its rationale; a second denial is final (Android
 * 11 and later: don't ask again), and then the app has no rationale to show.
 */
fun answerPermissions(activity: Activity, request: ShadowActivity.PermissionsRequest, grant: Boolean) {
    val permissions = request.requestedPermissions
    val app = shadowOf(activity.application)
    if (grant) app.grantPermissions(*permissions) else app.denyPermissions(*permissions)
    val denied = deniedOnce.getOrPut(activity.application) { mutableSetOf() }
    if (!grant) permissions.forEach { shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(it, denied.add(it)) }
    // Android 13 and later: the app's notifications are on while their permission is granted, off while it is denied.
    if (Manifest.permission.POST_NOTIFICATIONS in permissions) shadowOf(activity.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(grant)
    val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
    // Through the activity's dispatch, as the system answers: it ends the activity's request in progress.
    shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK,
        Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(permissions.size) { result }))
}

/**
 * The system's part when [activity] asks for [request]'s permissions: each denied for good (a second denial), it
 * answers at once, denied, with no dialog; else its dialog waits for the user's answer (answerPermissions). True when
 * it answered.
 */
fun askPermissions(activity: Activity, request: ShadowActivity.PermissionsRequest): Boolean {
    val denied = deniedOnce[activity.application].orEmpty()
    if (request.requestedPermissions.any { it !in denied || activity.shouldShowRequestPermissionRationale(it) }) return false
    answerPermissions(activity, request, grant = false)
    return true
}

/** The system shows no notification of an app whose notifications are off (their permission denied). */
@Implements(NotificationManager::class)
class NotificationManagerShadow : ShadowNotificationManager() {
    @Implementation
    override fun notify(tag: String?, id: Int, notification: Notification) {
        if (areNotificationsEnabled()) super.notify(tag, id, notification)
    }
}

/**
 * The keyboard's part as the user types [text] into a field: the text entered, then [typed] (typing's time going by),
 * and no action key, but a search field's search key, as a user submits the search typed (a typed zip code's
 * suggestion is tapped; its field's Done key would close its list).
 */
fun typeText(field: EditText, text: String, typed: () -> Unit) {
    field.requestFocus()
    field.setText(text)
    typed()
    if (field.imeOptions and EditorInfo.IME_MASK_ACTION == EditorInfo.IME_ACTION_SEARCH) field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
}

/** As [typeText] into a view's field, into a Compose field of the semantics [field]. */
fun typeText(field: SemanticsConfiguration, text: String, typed: () -> Unit) {
    field.getOrNull(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(text))
    typed()
    if (field.getOrNull(SemanticsProperties.ImeAction) == ImeAction.Search) field.getOrNull(SemanticsActions.OnImeAction)?.action?.invoke()
}

/** The keyboard's action key (Done, Next, Go...) on [field]: the action that its input connection names, as the keyboard sends it. */
fun pressAction(field: EditText) {
    val info = EditorInfo()
    field.onCreateInputConnection(info)?.performEditorAction(info.imeOptions and EditorInfo.IME_MASK_ACTION)
}

/** As [pressAction] on a view's field, on a Compose field of the semantics [field]. */
fun pressAction(field: SemanticsConfiguration) {
    field.getOrNull(SemanticsActions.OnImeAction)?.action?.invoke()
}

/**
 * The system draws an activity's window first at the next vsync once it is added, under paused frames too (as in the
 * start): Robolectric's recreate of an activity (the app's recreate(), a new language) gives it focus at once.
 */
@Implements(Activity::class)
class WindowShadow : ShadowActivity() {
    @Implementation
    protected fun makeVisible() {
        reflector(Real::class.java, realActivity).makeVisible()
        ShadowSystemClock.advanceBy(ShadowChoreographer.getFrameDelay())
    }

    @ForType(Activity::class)
    interface Real { @Direct fun makeVisible() }
}

/**
 * The system draws a window in the frame that changed it (Compose lays itself out as it is drawn), before the work that
 * frame posted runs, e.g. a LaunchedEffect of what it composed; Robolectric's window has no surface, so nothing drew it.
 */
@Implements(value = ViewRootImpl::class, isInAndroidSdk = false)
class WindowRootShadow : ShadowViewRootImpl() {
    override fun draw(fullRedrawNeeded: Boolean, activeSyncGroup: Any?, syncBuffer: Boolean): Boolean {
        realObject.view?.let { renderWindow(it)?.recycle() }
        return super.draw(fullRedrawNeeded, activeSyncGroup, syncBuffer)
    }
}

/**
 * A window's [view] drawn as the device draws it, with its hardware renderer: recorded into a RenderNode (a hardware
 * canvas, where a layer's RenderNode draws, e.g. a list's item that animates away) and rendered into an image of it.
 */
fun renderWindow(view: View): Bitmap? {
    // A drawable's state change (a check mark's) runs on the window's own render thread, which Robolectric's window lacks,
    // so it stayed at its first frame (the old state's mark): it is drawn at its end, as the device shows it once done.
    view.jumpDrawablesToCurrentState()
    val node = RenderNode("window").apply { setPosition(0, 0, view.width, view.height) }
    view.draw(node.beginRecording())
    node.endRecording()
    if (view.width <= 0 || view.height <= 0) return null
    return ImageReader.newInstance(view.width, view.height, PixelFormat.RGBA_8888, 1).use { reader ->
        val renderer = HardwareRenderer().apply { setSurface(reader.surface); setContentRoot(node); isOpaque = false }
        renderer.createRenderRequest().setWaitForPresent(true).syncAndDraw()
        renderer.destroy()
        reader.acquireNextImage().use { Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).apply { copyPixelsFromBuffer(it.planes[0].buffer) } }
    }
}
