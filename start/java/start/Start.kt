/*
 * The start: runs the app the way its users do, with Robolectric as its host and the backend stand-in
 * (stubs/backend) on this machine. It does the host's part and nothing more: it starts the backend and
 * points the base URL setting (api.endpoint) at it, lets Robolectric create the Application from the
 * manifest, creates the manifest's content providers as the system does, launches the activity that the
 * manifest names for the launcher intent (or for a link given on the command line), takes steps, prints
 * the texts on the screen after each step and writes a screenshot when asked.
 *
 * usage: start [LINK] [STEP ...]      (no STEP arguments: the steps are read from standard input, one a line)
 * steps: open URL | tap TEXT | type FIELD=TEXT | done | back | shot FILE.png | wait MS | print | picture FILE... |
 *        permission grant|deny | resolution ok|cancel, and before the first screen: config KEY=VALUE (the remote
 *        settings server's values), locale TAG (the device's language)
 */
package start

import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import android.app.Application
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.FileProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URLConnection
import java.time.Duration
import java.util.Date
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.Request
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.pluginapi.config.GlobalConfigProvider
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend
import stubs.device.AndroidKeyStoreStandIn

private const val ARGS = "start.args"
private const val SEP = "\u0001"

fun main(args: Array<String>) {
    System.setProperty("robolectric.usePreinstrumentedJars", "false")
    System.setProperty("robolectric.logging.enabled", System.getProperty("robolectric.logging.enabled") ?: "false")
    val backend = Backend.withAllHandlers().start()
    System.setProperty("api.endpoint", backend.baseUrl)
    println("backend stand-in at ${backend.baseUrl}")
    System.setProperty(ARGS, args.joinToString(SEP))
    val result = JUnitCore().run(Request.method(StartSession::class.java, "run"))
    result.failures.forEach { println("start failed: ${it.trace}") }
    backend.stop()
    System.exit(if (result.wasSuccessful()) 0 else 1)
}

/** Robolectric's runner, with the device's language (a locale step given first) in the system's configuration: its qualifiers. */
class StartRunner(cls: Class<*>) : RobolectricTestRunner(cls, defaultInjector().bind(GlobalConfigProvider::class.java, GlobalConfigProvider {
    Config.Builder().setQualifiers(System.getProperty(ARGS).orEmpty().split(SEP).let { it.drop(if (it[0].contains("://")) 1 else 0) }
        .takeWhile { it.startsWith("config ") || it.startsWith("locale ") }.lastOrNull { it.startsWith("locale ") }?.let { "b+" + it.substringAfter(' ').replace('-', '+') }.orEmpty()).build()
}).build())

/** The session under Robolectric; main() runs it through JUnit, since Robolectric's sandbox is a JUnit runner. */
@RunWith(StartRunner::class)
@Config(sdk = [35], qualifiers = "+w360dp-h760dp-xhdpi", shadows = [WindowShadow::class, WindowRootShadow::class, NotificationManagerShadow::class])
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartSession {

    private val stack = ArrayList<ActivityController<out Activity>>()
    private val current: Activity? get() = stack.lastOrNull()?.get()

    @Test
    fun run() {
        val args = System.getProperty(ARGS).orEmpty().split(SEP).filter { it.isNotEmpty() }
        val link = args.firstOrNull()?.takeIf { it.contains("://") }
        val steps = if (link != null) args.drop(1) else args
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        installCrashHandler { println("the app crashed: $it"); System.out.flush(); Runtime.getRuntime().halt(1) }
        AndroidKeyStoreStandIn.install()
        // Frames come as the clock moves on, one each 16 ms of it (a display's vsync), not at once whenever the looper
        // runs: a screen's animation that never ends (a progress indicator) then can't keep a launch or a step going.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // The graphics library's first load and its first use of java.nio buffers on the main thread, as the app's process
        // does (a first decode on a worker thread aborted the JVM: its look-ups of java.nio classes failed there).
        ByteArrayOutputStream().also { Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            .toByteArray().let { BitmapFactory.decodeByteArray(it, 0, it.size) }!!.copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4))
        // This device has no custom-tabs browser: the sign-in SDK opens its page (the stand-in) in the plain browser.
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        val settings = steps.takeWhile { it.startsWith("config ") || it.startsWith("locale ") }
        activateConfig(app, settings.filter { it.startsWith("config ") }.associate { it.substringAfter(' ').substringBefore('=') to it.substringAfter('=', "") })
        startProviders(app)
        installBrowser(app)
        val intent = if (link != null) {
            Intent(Intent.ACTION_VIEW, Uri.parse(link))
        } else {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        }.setPackage(app.packageName)
        if (!launch(intent)) return
        screen("start")
        if (steps.isNotEmpty()) {
            steps.drop(settings.size).forEach { step(it) }
        } else {
            val input = System.`in`.bufferedReader()
            while (true) {
                if (System.console() != null) print("> ")
                val line = input.readLine() ?: break
                if (line.isNotBlank()) step(line.trim())
            }
        }
        stack.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /** Launches the app's activity that the manifest names for the intent, as the system would. */
    private fun launch(intent: Intent): Boolean {
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.queryIntentActivities(intent, 0).firstOrNull()?.activityInfo
        if (info == null) {
            // No activity of the app takes it: the system gives it to another app (a web link: the browser).
            println("opened outside the app: ${intent.action} ${intent.dataString ?: ""}")
            return false
        }
        @Suppress("UNCHECKED_CAST")
        val cls = runCatching { Class.forName(info.name) as Class<Activity> }.getOrElse {
            println("the manifest's ${info.name} is not in the build")
            return false
        }
        val top = stack.lastOrNull()
        if (top != null && top.get().javaClass == cls && !top.get().isFinishing) {
            top.newIntent(intent)
        } else {
            top?.pause()?.stop()
            stack.add(Robolectric.buildActivity(cls, intent).setup())
        }
        settle()
        return true
    }

    private fun step(step: String) {
        val verb = step.substringBefore(' ')
        val rest = step.substringAfter(' ', "")
        println("== $step")
        if (permissionAsked != null && verb in listOf("tap", "type", "drag", "scroll")) println("the system's permission dialog is on top: \"$step\" reaches nothing behind it")
        if (resolutionAsked != null && verb in listOf("tap", "type", "drag", "scroll")) println("the system's dialog is on top: \"$step\" reaches nothing behind it")
        when (verb) {
            "open" -> launch(Intent(Intent.ACTION_VIEW, Uri.parse(rest)).setPackage(RuntimeEnvironment.getApplication().packageName))
            "tap" -> if (!tap(rest)) println("no tappable text \"$rest\"")
            "type" -> if (!type(rest.substringBefore('='), rest.substringAfter('=', ""))) println("no field \"${rest.substringBefore('=')}\"")
            "done" -> typed?.invoke() ?: println("no field typed")
            "back" -> back()
            "shot" -> shot(rest.ifEmpty { "screen.png" })
            "wait" -> repeat(((rest.toLongOrNull() ?: 1000L) / 50).toInt()) { Thread.sleep(50); idle(50) }
            "print" -> Unit
            "push" -> push(rest)
            "token" -> messagingService()?.onNewToken(rest)
            "notification" -> notification(rest)
            "picture" -> picture(rest.split(' ').filter { it.isNotEmpty() }.map { File(it).absoluteFile })
            "permission" -> permission(rest == "grant")
            "resolution" -> resolution(rest == "ok")
            "config", "locale" -> println("$verb steps come first, before the first screen")
            "drag" -> drag(rest)
            "scroll" -> scroll()
            "dismiss" -> dismiss(rest)
            "web" -> web(rest)
            "download" -> download(rest)
            else -> println("steps: open URL | tap TEXT | type FIELD=TEXT | done | back | shot FILE.png | wait MS | print | push KEY=VALUE&... | token TOKEN | notification TITLE | picture FILE... | permission grant|deny | resolution ok|cancel | drag FROM TO | scroll | dismiss TITLE | web URL | download URL | config KEY=VALUE | locale TAG")
        }
        settle()
        screen(step)
    }

    /** The app's messaging service, as the manifest names it for the messaging event. */
    private fun messagingService(): FirebaseMessagingService? {
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
            .firstOrNull()?.serviceInfo ?: return null.also { println("no messaging service in the manifest") }
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildService(Class.forName(info.name) as Class<FirebaseMessagingService>).create().get()
    }

    /** The system's part for a push message: its data (KEY=VALUE pairs joined by &) handed to the messaging service. */
    private fun push(data: String) {
        val bundle = Bundle().apply { data.split('&').forEach { putString(it.substringBefore('='), it.substringAfter('=', "")) } }
        messagingService()?.onMessageReceived(RemoteMessage(bundle))
        notifications().forEach { println("notification: ${it.extras.getString(Notification.EXTRA_TITLE)} | ${it.extras.getString(Notification.EXTRA_TEXT)}") }
    }

    /** The user's swipe on the notification of [title]: the system removes it and sends its delete intent. */
    private fun dismiss(title: String) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)!!
        val shown = manager.activeNotifications.lastOrNull { it.notification.extras.getString(Notification.EXTRA_TITLE) == title }
            ?: return println("no notification \"$title\"")
        manager.cancel(shown.tag, shown.id)
        shown.notification.deleteIntent?.send()
        println("notifications left: ${notifications().joinToString { it.extras.getString(Notification.EXTRA_TITLE).orEmpty() }}")
    }

    /** The user's tap on the notification of [title]: its intent is sent; one that cancels itself on a tap (auto-cancel) the system removes. */
    private fun notification(title: String) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)!!
        val shown = manager.activeNotifications.lastOrNull { it.notification.extras.getString(Notification.EXTRA_TITLE) == title }
            ?: return println("no notification \"$title\"")
        if (shown.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) manager.cancel(shown.tag, shown.id)
        launch(shadowOf(shown.notification.contentIntent).savedIntent)
        println("notifications left: ${notifications().joinToString { it.extras.getString(Notification.EXTRA_TITLE).orEmpty() }}")
    }

    private fun notifications(): List<Notification> =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    private var idled = System.currentTimeMillis()

    /** Runs the main looper, its clock moved on by [ms]: by default the real time that went by since it last ran. */
    private fun idle(ms: Long = System.currentTimeMillis() - idled) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms.coerceAtLeast(0)))
        idled = System.currentTimeMillis()
    }

    /** Runs the main looper, as time goes by, until what the screen shows stays the same (background calls may answer late). */
    private fun settle() {
        var last = ""
        var same = 0
        val end = System.currentTimeMillis() + 8000
        while (same < 4 && System.currentTimeMillis() < end) {
            idle()
            followStartedActivities()
            val now = texts().joinToString("\n")
            if (now == last) same++ else { same = 0; last = now }
            Thread.sleep(50)
        }
    }

    /** The system's part when the app starts an activity: its own are launched, others are reported. */
    private fun followStartedActivities() {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: current?.let { shadowOf(it).nextStartedActivity } ?: break
            // The system's permission dialog: the request is read below, the user answers with the permission step (or the
            // system at once, Host.kt's askPermissions).
            if (next.action == PackageManager.ACTION_REQUEST_PERMISSIONS) continue
            val own = app.packageManager.queryIntentActivities(next, 0).firstOrNull { it.activityInfo.packageName == app.packageName }?.activityInfo
            val resolution = current?.let { shadowOf(it).lastIntentSenderRequest }?.takeIf { resolutionsSeen.add(it) }
            if (own != null) {
                launch(next)
            } else if (resolution != null) {
                // A resolution that the app starts for its result (Play services' "turn on location"): the system's dialog,
                // which the user answers with the resolution step.
                println("the system's dialog opens: ${next.action} (the app's resolution, waiting for its answer)")
                resolutionAsked = current!! to resolution
            } else {
                println("opened outside the app: ${next.action} ${next.dataString ?: ""}")
                asked = current?.let { it to next }
            }
        }
        val request = current?.let { shadowOf(it).lastRequestedPermission }
        if (request != null && permissionsSeen.add(request)) {
            println("the app asks for permission: ${request.requestedPermissions.joinToString()}")
            if (askPermissions(current!!, request)) println("the system answers at once, denied (denied for good): no dialog")
            else permissionAsked = current!! to request
        }
        // The download manager's part: each download that the app enqueues.
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        while (downloaded < downloads.requestCount) shadowOf(downloads.getRequest(downloaded++)).let { println("the download manager takes ${it.uri} (${it.mimeType}) to ${it.destination}") }
        while (stack.size > 1 && stack.last().get().isFinishing) {
            val done = stack.removeAt(stack.size - 1).pause().stop().destroy()
            stack.last().restart()
            // The system hands a finished activity's result to the one that started it for a result.
            runCatching { shadowOf(stack.last().get()).receiveResult(done.intent, shadowOf(done.get()).resultCode, shadowOf(done.get()).resultIntent) }
            stack.last().resume()
        }
    }

    private var downloaded = 0L

    /** The last request that went outside the app (a picker, the camera), with the activity that waits for its answer. */
    private var asked: Pair<Activity, Intent>? = null

    /**
     * The system picker's or camera's answer to it, as the user picks [files]: the camera writes the picture into the
     * output Uri that the app gave; a picker hands back content Uris of the app's own file provider (of copies in its
     * cache). The result goes back through the activity, as the system delivers it.
     */
    private fun picture(files: List<File>) {
        val (activity, request) = asked ?: return println("no picker or camera is open")
        val app = RuntimeEnvironment.getApplication()
        val result = Intent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)
        if (output != null) {
            app.contentResolver.openOutputStream(output)!!.use { out -> files.first().inputStream().use { it.copyTo(out) } }
        } else {
            val authority = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
                .first { FileProvider::class.java.isAssignableFrom(Class.forName(it.name)) }.authority
            val uris = files.map { FileProvider.getUriForFile(app, authority, it.copyTo(File(app.cacheDir, "picked/${it.name}"), true)) }
            result.data = uris.first()
            result.clipData = ClipData.newRawUri(null, uris.first()).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        }
        asked = null
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result)
    }

    /** The requests seen (an activity that shows again keeps its last request, answered already). */
    private val permissionsSeen = java.util.Collections.newSetFromMap(java.util.IdentityHashMap<ShadowActivity.PermissionsRequest, Boolean>())
    private var permissionAsked: Pair<Activity, ShadowActivity.PermissionsRequest>? = null

    /** The user's answer on the system's permission dialog (Host.kt's answerPermissions). */
    private fun permission(grant: Boolean) {
        val (activity, request) = permissionAsked ?: return println("no permission request")
        permissionAsked = null
        answerPermissions(activity, request, grant)
    }

    /** The resolutions seen (an activity keeps its last one, answered already), and the one whose dialog waits for its answer. */
    private val resolutionsSeen = java.util.Collections.newSetFromMap(java.util.IdentityHashMap<ShadowActivity.IntentSenderRequest, Boolean>())
    private var resolutionAsked: Pair<Activity, ShadowActivity.IntentSenderRequest>? = null

    /** The user's answer on the system's dialog of a resolution: its result goes back through the activity, as the system delivers it. */
    private fun resolution(ok: Boolean) {
        val (activity, request) = resolutionAsked ?: return println("no resolution dialog")
        resolutionAsked = null
        shadowOf(activity).internalCallDispatchActivityResult(null, request.requestCode, if (ok) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
    }

    /**
     * The remote settings server's part: [values] kept as the Remote Config SDK keeps a config that it fetched and
     * activated (its activated-config cache and file, which the Application's start may have read already).
     */
    private fun activateConfig(app: Application, values: Map<String, String>) {
        if (values.isEmpty()) return
        val storage = ConfigStorageClient.getInstance(app, "frc_${FirebaseOptions.fromResource(app)!!.applicationId}_firebase_activate.json")
        ConfigCacheClient.getInstance({ it.run() }, storage).put(ConfigContainer.newBuilder().replaceConfigsWith(values).withFetchTime(Date()).build())
    }

    private fun back() {
        // The system's back goes to the window on top: the system's permission dialog first (it closes, the request answered
        // denied, as the permission step denies it) or a resolution's (canceled), then an open dialog or sheet.
        permissionAsked?.let { println("the system's permission dialog closes: ${it.second.requestedPermissions.joinToString()} denied"); return permission(false) }
        resolutionAsked?.let { println("the system's dialog closes: canceled"); return resolution(false) }
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.let { it.onBackPressed(); return idle() }
        val activity = current ?: return
        if (activity is ComponentActivity) activity.onBackPressedDispatcher.onBackPressed() else activity.onBackPressed()
        idle()
        if (activity.isFinishing) {
            stack.removeAt(stack.size - 1).pause().stop().destroy()
            stack.lastOrNull()?.restart()?.resume()
            if (stack.isEmpty()) println("the app is closed")
        }
    }

    /** The window that takes the touches: none behind the system's permission or resolution dialog, else the shown dialog or sheet on top (modal), else the activity's. */
    private fun touched(): View? = if (permissionAsked != null || resolutionAsked != null) null else ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView ?: current?.window?.decorView

    private fun roots(): List<View> {
        val list = ArrayList<View>()
        current?.window?.decorView?.let { list.add(it) }
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { d: Dialog -> d.window?.decorView?.let { list.add(it) } }
        return list
    }

    /** The texts on the screen, in drawing order: views' texts, then the Compose views' semantics texts. */
    private fun texts(): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            when {
                v is ViewRootForTest -> composeNodes(v).forEach { n -> nodeText(n)?.let { out.add(it) } }
                v is BottomNavigationView -> {
                    val m = v.menu
                    out.add("[bar] " + (0 until m.size()).map { m.getItem(it) }.filter { it.isVisible }
                        .joinToString(" | ") { (if (it.itemId == v.selectedItemId) "*" else "") + it.title })
                    return
                }
                v is EditText -> out.add("[field ${v.hint ?: ""}] ${v.text}")
                v is WebView -> out.add("[web page] ${v.url ?: ""}")
                v is TextView -> v.text?.toString()?.takeIf { it.isNotBlank() }?.let { out.add(it) }
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        roots().forEach { walk(it) }
        return out
    }

    private fun composeNodes(root: ViewRootForTest): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) {
            out.add(n)
            n.children.forEach { walk(it) }
        }
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    private fun nodeText(n: SemanticsNode): String? {
        val c = n.config
        val edit = c.getOrNull(SemanticsProperties.EditableText)
        if (edit != null) {
            val label = c.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }.orEmpty()
            return "[field $label] ${edit.text}"
        }
        val text = c.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
        return text?.takeIf { it.isNotBlank() }
            ?: c.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { "($it)" }
            ?: c.getOrNull(SemanticsProperties.ToggleableState)?.let { "[toggle $it]" }
    }

    /** A node's text with its children's (a text field's label and placeholder), as the merged semantics tree holds it. */
    private fun mergedText(n: SemanticsNode): String = (listOfNotNull(nodeText(n)) + n.children.map { mergedText(it) }).joinToString(" ")

    private fun matches(s: CharSequence?, text: String) = s != null && s.toString().trim().equals(text, ignoreCase = true)

    private fun tap(text: String): Boolean {
        for (root in listOfNotNull(touched())) {
            val hit = find(root) { v ->
                when {
                    v is BottomNavigationView -> (0 until v.menu.size()).map { v.menu.getItem(it) }
                        .firstOrNull { it.isVisible && matches(it.title, text) }
                        ?.let { { v.selectedItemId = it.itemId } }
                    v is ViewRootForTest -> composeNodes(v).let { all -> all.firstOrNull { n ->
                        (matches(nodeText(n), text) || n.config.getOrNull(SemanticsProperties.Text)?.any { matches(it.text, text) } == true ||
                            n.config.getOrNull(SemanticsProperties.ContentDescription)?.any { matches(it, text) } == true) && !covered(all, n)
                    } }?.let { n -> clickable(n)?.let { a -> { a() } } ?: toggle(n) ?: touchable(v as View, n) }
                    v is TextView && matches(v.text, text) || matches(v.contentDescription, text) ->
                        clickableView(v)?.takeIf { it.isEnabled }?.let { c -> { c.performClick() } }
                    else -> null
                }
            }
            if (hit != null) { hit(); return true }
        }
        return false
    }

    /** A node under one drawn later that takes a click where it is (a modal sheet's scrim): a finger's tap there goes to that one. */
    private fun covered(all: List<SemanticsNode>, n: SemanticsNode) = all.drop(all.indexOf(n) + 1).any { o ->
        SemanticsActions.OnClick in o.config && generateSequence(o) { it.parent }.none { it.id == n.id } && o.boundsInRoot.contains(n.boundsInRoot.center)
    }

    private fun clickable(n: SemanticsNode): (() -> Unit)? {
        var node: SemanticsNode? = n
        while (node != null) {
            val action = node.config.getOrNull(SemanticsActions.OnClick)?.action
            // A disabled control takes no tap.
            if (action != null) return if (SemanticsProperties.Disabled in node.config) null else { { action() } }
            node = node.parent
        }
        return null
    }

    /** A label that takes no click beside a toggle with no words (a switch, a checkbox): the toggle in its row. */
    private fun toggle(n: SemanticsNode): (() -> Unit)? = n.parent?.children?.firstOrNull {
        SemanticsProperties.ToggleableState in it.config && it.boundsInRoot.center.y in n.boundsInRoot.top..n.boundsInRoot.bottom
    }?.let { clickable(it) }

    /** A text that no click takes but a touch may (a ClickableText): a finger's press and release on its middle. */
    private fun touchable(root: View, n: SemanticsNode): (() -> Unit)? {
        if (generateSequence(n) { it.parent }.any { SemanticsActions.OnClick in it.config }) return null
        val at = n.boundsInRoot.center
        val time = SystemClock.uptimeMillis()
        return { listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { root.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, it, at.x, at.y, 0)) } }
    }

    private fun clickableView(v: View): View? {
        var view: View? = v
        while (view != null) {
            if (view.isClickable) return view
            view = view.parent as? View
        }
        return v
    }

    private fun type(field: String, text: String): Boolean {
        for (root in listOfNotNull(touched())) {
            val hit = find(root) { v ->
                when {
                    v is ViewRootForTest -> composeNodes(v).firstOrNull { n ->
                        n.config.getOrNull(SemanticsProperties.EditableText) != null &&
                            (field.isEmpty() || mergedText(n).contains(field, ignoreCase = true))
                    }?.config?.let { c -> c.getOrNull(SemanticsActions.SetText)?.let { { typeText(c, text) { typing(text) }; typed = { pressAction(c) } } } }
                    v is EditText && (field.isEmpty() || matches(v.hint, field) || matches(v.text, field) || matches(v.contentDescription, field)) ->
                        { { typeText(v, text) { typing(text) }; typed = { pressAction(v) } } }
                    else -> null
                }
            }
            if (hit != null) { hit(); return true }
        }
        return false
    }

    /** The keyboard's action key on the field typed last (the done step). */
    private var typed: (() -> Unit)? = null

    /** The time that typing [text] takes goes by on the app's clock, a key each 200 ms (a field that debounces reads it). */
    private fun typing(text: String) = idle(200L * (text.length + 1))

    /** The node or view whose text or content description is [text]: its bounds in the window. */
    private fun place(text: String): Rect? = touched()?.let { root ->
        find(root) { v ->
            when {
                v is ViewRootForTest -> composeNodes(v).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { matches(it.text, text) } == true ||
                    n.config.getOrNull(SemanticsProperties.ContentDescription)?.any { matches(it, text) } == true }?.boundsInWindow
                v is TextView && matches(v.text, text) || matches(v.contentDescription, text) -> bounds(v)
                else -> null
            }
        }
    }

    private fun bounds(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0].toFloat(), it[1].toFloat(), it[0] + v.width.toFloat(), it[1] + v.height.toFloat()) }

    /** A finger held on FROM's node or view and dropped on TO's ("FROM TO": split where both are on the screen). */
    private fun drag(texts: String) {
        val (from, to) = texts.indices.filter { texts[it] == ' ' }.firstNotNullOfOrNull { i -> place(texts.take(i))?.let { a -> place(texts.drop(i + 1))?.let { a to it } } }
            ?: return println("no \"FROM TO\" on the screen")
        swipe(from.center, to.center, 1000)
    }

    /** A finger's swipe up over the screen's largest list or view that scrolls further down. */
    private fun scroll() {
        val lists = ArrayList<Rect>()
        touched()?.let { root ->
            find(root) { v ->
                if (v is ViewRootForTest) composeNodes(v).filter { n -> n.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)?.let { it.value() < it.maxValue() } == true }
                    .forEach { lists.add(it.boundsInWindow) }
                else if (v.canScrollVertically(1)) lists.add(bounds(v))
                null
            }
        }
        val list = lists.maxByOrNull { it.height } ?: return println("nothing on the screen scrolls further")
        swipe(Offset(list.center.x, list.top + list.height * 3 / 4), Offset(list.center.x, list.top + list.height / 4), 0)
    }

    /** A finger pressed at [from], held [holdMs], moved to [to] in ten frames and lifted there. */
    private fun swipe(from: Offset, to: Offset, holdMs: Long) {
        val root = touched() ?: return
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, f: Float) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, from.x + (to.x - from.x) * f, from.y + (to.y - from.y) * f, 0))
            idle(16)
        }
        touch(MotionEvent.ACTION_DOWN, 0f)
        // Held in real time too, as in the wait step: a long press's timeout runs on the real clock, not on the looper's.
        repeat((holdMs / 50).toInt()) { Thread.sleep(50); idle(50) }
        (1..10).forEach { touch(MotionEvent.ACTION_MOVE, it / 10f) }
        touch(MotionEvent.ACTION_UP, 1f)
    }

    private fun webView(): WebView? = roots().firstNotNullOfOrNull { root -> find(root) { it as? WebView } }

    /** The shown page follows a link to [url]: the app's WebViewClient decides; a link that it leaves to the page, the page loads. */
    private fun web(url: String) {
        val view = webView() ?: return println("no web page on the screen")
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url); override fun isForMainFrame() = true; override fun isRedirect() = false
            override fun hasGesture() = true; override fun getMethod() = "GET"; override fun getRequestHeaders() = emptyMap<String, String>()
        }
        if (shadowOf(view).webViewClient?.shouldOverrideUrlLoading(view, request) != true) view.loadUrl(url)
    }

    /** The shown page starts a download of [url] (no Content-Disposition; the type that its name says): its DownloadListener is told. */
    private fun download(url: String) {
        val view = webView() ?: return println("no web page on the screen")
        val type = URLConnection.guessContentTypeFromName(Uri.parse(url).lastPathSegment.orEmpty()) ?: "application/octet-stream"
        shadowOf(view).downloadListener?.onDownloadStart(url, view.settings.userAgentString, "", type, -1) ?: println("the page has no download listener")
    }

    private fun <T> find(v: View, probe: (View) -> T?): T? {
        if (v.visibility != View.VISIBLE) return null
        probe(v)?.let { return it }
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), probe)?.let { return it }
        return null
    }

    /** What the display shows: the window and the dialogs over it drawn, each as its hardware renderer draws it (Compose lays out what it draws, lazy lists too). */
    private fun draw(): Bitmap? {
        val root = current?.window?.decorView ?: return null
        val w = root.width.takeIf { it > 0 } ?: 1080
        val h = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        renderWindow(root)?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { d -> d.window?.decorView?.let(::renderWindow)?.let { canvas.drawBitmap(it, 0f, 0f, null) } }
        return bitmap
    }

    private fun shot(path: String) {
        val bitmap = draw() ?: return
        val file = File(path).absoluteFile
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }

    private fun screen(title: String) {
        val activity = current
        println("-- screen after \"$title\": ${activity?.javaClass?.simpleName ?: "(none)"}")
        draw()
        texts().forEach { println("   $it") }
    }
}

