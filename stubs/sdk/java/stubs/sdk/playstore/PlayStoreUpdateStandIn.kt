/*
 * Stand-in for the Play Store's in-app update service, which this device lacks (the Play library's AppUpdateManager
 * talks only to the genuine store app): the library's own FakeAppUpdateManager, holding the store's newest version of
 * this app, the setting `store.version` (none unless set). When that is above the installed version code, the store
 * offers the update, to be taken in the background (flexible) or at once (immediate); else it has none.
 */
package stubs.sdk.playstore

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager

class PlayStoreUpdateStandIn(context: Context) : FakeAppUpdateManager(context) {
    init {
        val newest = System.getProperty("store.version")?.toIntOrNull()
        val installed = PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
        if (newest != null && newest > installed) setUpdateAvailable(newest) else setUpdateNotAvailable()
    }
}
