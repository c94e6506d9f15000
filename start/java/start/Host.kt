/*
 * The host's part that Robolectric leaves out when it creates the Application: the system creates the content
 * providers that the manifest declares (and so starts what they start, e.g. Firebase) before the app's activities
 * run. The start and the tests that launch the app call it once the Application exists.
 */
package start

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric

/** Creates each content provider of the manifest, with its manifest entry, as the system does at the app's start. */
fun startProviders(app: Application) {
    val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
    providers.sortedByDescending { it.initOrder }.forEach { info ->
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.name) as Class<ContentProvider>
        Robolectric.buildContentProvider(cls).create(info)
    }
}
