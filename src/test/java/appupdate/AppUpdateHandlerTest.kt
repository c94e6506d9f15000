/*
 * Builds an AppUpdateHandler from a Play Core FakeAppUpdateManager and a proxied FeatureFlags, and
 * reads the single event of getUpdateEvents. single() fails if the flow emits no event or more
 * than one, so each assertion also checks that exactly one event is emitted.
 */
package appupdate

import android.app.Application
import app.featureflags.FeatureFlags
import app.update.AppUpdateEvent
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** An update in the store is offered, and forced when the remote config requires it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppUpdateHandlerTest {

    /**
     * The proxy answers isAppUpdateRequired with the given value and returns null from every other
     * method.
     */
    private fun flags(required: Boolean) = Proxy.newProxyInstance(
        FeatureFlags::class.java.classLoader, arrayOf(FeatureFlags::class.java),
    ) { _, method, _ -> if (method.name == "isAppUpdateRequired") required else null } as FeatureFlags

    /**
     * Offers version 99 as a FLEXIBLE update, or reports no update at all.
     */
    private fun store(update: Boolean) = FakeAppUpdateManager(RuntimeEnvironment.getApplication()).apply {
        if (update) setUpdateAvailable(99, AppUpdateType.FLEXIBLE) else setUpdateNotAvailable()
    }

    @Test
    fun softUnlessRequiredAndNothingWithoutAnUpdate() = runBlocking {
        assertTrue(AppUpdateHandler(store(true), flags(false)).getUpdateEvents().single() is AppUpdateEvent.SoftUpdate)
        // Even with the required flag on, no available update yields NoUpdate.
        assertEquals(AppUpdateEvent.NoUpdate, AppUpdateHandler(store(false), flags(true)).getUpdateEvents().single())
    }

    @Test
    fun requiredUpdateIsForced() = runBlocking {
        // An IMMEDIATE update is offered here, and with the required flag on the event must be
        // ForceUpdate.
        val manager = FakeAppUpdateManager(RuntimeEnvironment.getApplication()).apply { setUpdateAvailable(99, AppUpdateType.IMMEDIATE) }
        assertTrue(AppUpdateHandler(manager, flags(true)).getUpdateEvents().single() is AppUpdateEvent.ForceUpdate)
    }
}
