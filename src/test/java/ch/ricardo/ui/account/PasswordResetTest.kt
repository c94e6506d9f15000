package ch.ricardo.ui.account

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.DialogFragment
import ch.ricardo.ui.AppHost
import com.auth0.android.provider.AuthenticationActivity
import ch.ricardo.ui.account.settings.Screen
import com.qxl.Client.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import stubs.backend.Backend

/** J71: the forced password reset's link shows the reset notice, whose login button opens the sign-in page. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PasswordResetTest {

    companion object {
        private lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = AppHost.startBackend()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    @After
    fun tearDown() = AppHost.newProcess()

    @Test
    fun theResetNoticeLeadsToTheLogin() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.marketplace.example/de/password-reset-info"))
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        val activity = AppHost.launch(link).get()
        Screen.idleUntil { activity.supportFragmentManager.findFragmentByTag("ResetPassword-ModalBottomSheet") != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("ResetPassword-ModalBottomSheet") as DialogFragment
        Screen.idleUntil { sheet.dialog?.isShowing == true }

        val root = sheet.dialog!!.window!!.decorView
        assertTrue(Screen.tapIn(root, activity.getString(R.string.Account_LogIn)))
        Screen.idleUntil { app.peekNextStartedActivity() != null }

        assertEquals(AuthenticationActivity::class.java.name, app.nextStartedActivity.component?.className)
    }
}
