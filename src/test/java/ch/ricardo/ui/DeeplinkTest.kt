package ch.ricardo.ui

import android.content.Intent
import android.net.Uri
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J02: a link outside the app, handed to the running app, opens the browser above home. */
@RunWith(RobolectricTestRunner::class)
class DeeplinkTest : AppTest() {

    @Test
    fun aLinkOutsideTheAppOpensTheBrowser() {
        val controller = AppHost.launch(AppHost.launcherIntent())
        val link = "https://example.org/help/contact"

        // A link handed to the running app arrives as a new intent (MainActivity is single-task).
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(RuntimeEnvironment.getApplication().packageName))
        AppHost.idle()

        val activity = controller.get()
        assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(link, opened.dataString)
    }
}
