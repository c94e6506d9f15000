/*
 * Drives the customer service rows of the full app through the shared Screen helpers: it opens the
 * account tab, taps rows by their visible text, and confirms the dialog each outside link raises.
 * Under the paused looper, the confirmation takes effect only after AppHost.idle(). The resulting
 * view intent is then taken from the activity's started-activity queue.
 */
package ch.ricardo.ui.account

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.account.settings.Screen
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** Customer service, from the account screen: the phone number outside Italian, a help page opened after confirming. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CustomerServiceTest : AppTest() {

    @Test
    fun theLegalInformationOpensInTheBrowserAfterConfirming() {
        val activity = Screen.openAccount()
        // The result of tap is asserted, so the test stops at the first row it could not tap.
        assertTrue(Screen.tap(activity, activity.getString(R.string.Account_CustomerService)))
        Screen.idleUntil { activity.navController.currentDestination?.id == R.id.customerServiceFragment }
        assertTrue(activity.getString(R.string.CustomerService_PhoneNumber_Subtitle) in Screen.texts(activity))

        assertTrue(Screen.tap(activity, activity.getString(R.string.CustomerService_LegalInformation)))
        // The latest dialog is the confirmation raised by that tap. Its positive button lets the
        // link open.
        Screen.idleUntil { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()

        // nextStartedActivity removes the intent from the queue. The address is checked only by
        // its start and end, so the part between them may vary.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(opened.dataString!!, opened.dataString!!.startsWith("https://help.shop.example/hc/"))
        assertTrue(opened.dataString!!, opened.dataString!!.endsWith("/articles/115002934305-AGB-und-Reglemente"))
    }

    /** The account's "What's new" opens the news in the browser after confirming. */
    @Test
    fun whatsNewOpensTheNewsInTheBrowserAfterConfirming() {
        val activity = Screen.openAccount()
        assertTrue(Screen.tap(activity, "What's new"))
        Screen.idleUntil { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The news address must match the string resource exactly, unlike the prefix and suffix
        // check above.
        assertEquals(activity.getString(R.string.Account_News_URL), opened.dataString)
    }
}
