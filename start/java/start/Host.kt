/*
 * The host's parts that Robolectric leaves out: the system creates the content providers that the manifest
 * declares (and so starts what they start, e.g. Firebase) before the app's activities run, and ends the app on an
 * exception that nothing caught. The start and the tests that launch the app call them.
 */
package start

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric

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
