package ch.ricardo.ui

import android.content.Intent
import android.os.Looper
import com.qxl.Client.BuildConfig
import androidx.work.impl.WorkManagerImpl
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.installCrashHandler
import start.startProviders
import stubs.backend.Backend
import stubs.device.AndroidKeyStoreStandIn

/**
 * The host's part for the tests that launch the app as the start does: the backend stand-in, whose address the
 * Application reads when Robolectric creates it (so it runs from the test class's start), the system's crash
 * handler, the platform's key store, the manifest's content providers, and MainActivity launched with an intent
 * and its first frames run.
 */
object AppHost {

    fun startBackend(): Backend = Backend.withAllHandlers().start().also {
        newProcess()
        System.setProperty("api.endpoint", it.baseUrl)
        BuildConfig.API_ENDPOINT = it.baseUrl
    }

    /**
     * What a new process of the app starts without: the Koin that an earlier Application started, and WorkManager's
     * instance, which the Application initializes once a process (the tests' Applications share the JVM).
     */
    fun newProcess() {
        stopKoin()
        listOf("sDelegatedInstance", "sDefaultInstance").forEach { name ->
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    fun launcherIntent(): Intent =
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().packageName)

    private var crash: Throwable? = null

    fun launch(intent: Intent): ActivityController<MainActivity> {
        crash = null
        installCrashHandler { crash = it }
        AndroidKeyStoreStandIn.install()
        startProviders(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        return controller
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
