package ch.ricardo.ui

import android.content.Intent
import android.os.Looper
import com.qxl.Client.BuildConfig
import androidx.work.impl.WorkManagerImpl
import locale2.LocaleManager
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.installBrowser
import start.installCrashHandler
import start.startProviders
import stubs.backend.Backend
import stubs.device.AndroidKeyStoreStandIn
import java.lang.reflect.Modifier

/**
 * The host's part for the tests that launch the app as the start does: the backend stand-in, whose address the
 * Application reads when Robolectric creates it (so it runs from the test class's start), the system's crash
 * handler, the platform's key store, the manifest's content providers, the device's browser, and MainActivity
 * launched with an intent and its first frames run.
 */
object AppHost {

    fun startBackend(): Backend = Backend.withAllHandlers().start().also {
        newProcess()
        System.setProperty("api.endpoint", it.baseUrl)
        BuildConfig.API_ENDPOINT = it.baseUrl
    }

    /**
     * What a new process of the app starts without: the Koin that an earlier Application started, and WorkManager's
     * instance, which the Application initializes once a process (the tests' Applications share the JVM). The app's
     * objects below take what they use from Koin once (`by inject`, `by lazy { get() }`) and keep it for the
     * process: a new process takes it anew from its own Koin (else a later test of the class would still send the
     * first test's sign-in token, through the first Koin's session).
     */
    fun newProcess() {
        stopKoin()
        listOf("sDelegatedInstance", "sDefaultInstance").forEach { name ->
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        if (lazies.isEmpty()) processObjects.forEach { name ->
            Class.forName(name, true, AppHost::class.java.classLoader).declaredFields
                .filter { Modifier.isStatic(it.modifiers) && Lazy::class.java.isAssignableFrom(it.type) }
                .forEach { field ->
                    val lazy = field.apply { isAccessible = true }.get(null)
                    lazies[lazy] = lazyField(lazy, "initializer").get(lazy) ?: return@forEach
                }
        } else lazies.forEach { (lazy, initializer) ->
            lazyField(lazy, "initializer").set(lazy, initializer)
            lazyField(lazy, "_value").set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
        }
        LocaleManager::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(LocaleManager, false)
    }

    private val processObjects = listOf("app.net.interceptor.AuthInterceptor", "interceptors.AuthInterceptor",
        "interceptors.HeadersInterceptor", "interceptors.FmaRequestSigner", "ch.ricardo.data.api.interceptors.HeadersInterceptor",
        "ch.ricardo.data.api.interceptors.SigningInterceptor", "ch.ricardo.data.api.interceptors.ResponseInterceptor",
        "ch.ricardo.data.api.util.RetrofitManager", "ch.ricardo.data.api.util.ApiErrorWrapper", "app.lanberel.WebViewHolder",
        "locale2.LocaleManager")

    /** The objects' lazy values, each with the initializer it had before its first use. */
    private val lazies = HashMap<Any, Any>()

    private fun lazyField(lazy: Any, name: String) = lazy.javaClass.getDeclaredField(name).apply { isAccessible = true }

    fun launcherIntent(): Intent =
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().packageName)

    private var crash: Throwable? = null

    fun launch(intent: Intent): ActivityController<MainActivity> {
        crash = null
        installCrashHandler { crash = it }
        AndroidKeyStoreStandIn.install()
        startProviders(RuntimeEnvironment.getApplication())
        installBrowser(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        return controller
    }

    /**
     * Runs the main looper, its clock moving on (so that the app's delays pass), until [condition] holds. The deadline
     * only ends a wait that fails: it is one that a busy machine still meets.
     */
    fun idleUntil(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < until && !condition()) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
        idle()
    }

    /** Runs the main looper a few frames; an exception that nothing caught (the app's crash) fails the test. */
    fun idle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        crash?.let { throw AssertionError("the app crashed", it) }
    }
}
