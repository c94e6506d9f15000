package ch.ricardo.ui.account

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import com.google.android.material.appbar.MaterialToolbar
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import com.auth0.android.provider.AuthenticationActivity
import ch.ricardo.ui.account.settings.Screen
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** J71: the sign-up link opens the registration page in the app; the forced password reset's link shows the reset notice, whose login button opens the sign-in page. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PasswordResetTest : AppTest() {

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

    @Test
    fun theSignUpLinkOpensTheRegistrationPage() {
        val url = "https://www.marketplace.example/de/register"
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(RuntimeEnvironment.getApplication().packageName)
        val activity = AppHost.launch(link).get()
        Screen.idleUntil { activity.navController.currentDestination?.id == R.id.webViewFragment }
        val webView = activity.findViewById<WebView>(R.id.webview)!!
        Screen.idleUntil { shadowOf(webView).lastLoadedUrl != null }

        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertEquals(activity.getString(R.string.Login_Register), activity.findViewById<MaterialToolbar>(R.id.toolbar)!!.title)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottomNavigation)!!.visibility)
    }
}
