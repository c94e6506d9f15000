/*
 * Launches the app with a view intent for a confirmation link, limited to the app's own package so
 * that only its deep-link handling receives it. The test then waits for the success text. It
 * checks the landing destination, the shown text, and that the backend log records the
 * confirmation POST.
 */
package ch.ricardo.ui.account

import android.content.Intent
import android.net.Uri
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.account.settings.Screen
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** The link of the confirmation e-mail confirms the address with its token and says so. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class EmailConfirmationTest : AppTest() {

    @Test
    fun theConfirmationLinkConfirmsTheAddress() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.marketplace.example/de/confirm-email/?token=abc123"))
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        val activity = AppHost.launch(link).get()
        val success = activity.getString(R.string.EmailVerification_Success)
        Screen.idleUntil { success in Screen.texts(activity) }

        assertEquals(R.id.emailConfirmationFragment, activity.navController.currentDestination?.id)
        // The list of shown texts is the failure message, so a miss reports what the screen did
        // show.
        assertTrue(Screen.texts(activity).toString(), success in Screen.texts(activity))
        assertTrue(backend.log.contains("POST /m/users/confirm-email"))
    }
}
