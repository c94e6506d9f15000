/*
 * Opens the app from two web links aimed at its own package. The reset link shows a bottom sheet,
 * found by its fragment tag. Its login button is Compose content, so the test finds the Compose
 * root in the dialog's views, reads the label's semantics node and text layout to check its
 * colour, then taps it and expects the SDK's authentication activity. The sign-up link shows the
 * registration page in the app's web view, with its own toolbar title and the bottom bar hidden.
 */
package ch.ricardo.ui.account

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import app.theme.lightColors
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

/** The sign-up link opens the registration page in the app; the forced password reset's link shows the reset notice, whose login button opens the sign-in page. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PasswordResetTest : AppTest() {

    @Test
    fun theResetNoticeLeadsToTheLogin() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Declares the custom-tabs service action unbindable, so the SDK finds no such service to
        // bind.
        app.declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.marketplace.example/de/password-reset-info"))
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        val activity = AppHost.launch(link).get()
        // The wait is in two steps: first the fragment, then its dialog, which exists only after
        // the fragment has been created and shown.
        Screen.idleUntil { activity.supportFragmentManager.findFragmentByTag("ResetPassword-ModalBottomSheet") != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("ResetPassword-ModalBottomSheet") as DialogFragment
        Screen.idleUntil { sheet.dialog?.isShowing == true }

        val root = sheet.dialog!!.window!!.decorView
        // The login button's label shows on its fill (the theme's primary): it is drawn in the fill's content colour.
        fun compose(v: View): ViewRootForTest? = v as? ViewRootForTest ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { compose(it) }
        // Layout is forced before the semantics are read. single fails unless exactly one unmerged
        // node carries the login text.
        val label = compose(root)!!.apply { measureAndLayoutForTest() }.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .single { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == activity.getString(R.string.Account_LogIn) }
        // GetTextLayoutResult fills the list it is given. Its single result's input style holds
        // the colour the label is drawn in.
        val layout = ArrayList<TextLayoutResult>().also { label.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
        assertEquals(lightColors.onPrimary, layout.layoutInput.style.color)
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
        // The shadow records the URL last passed to the web view.
        Screen.idleUntil { shadowOf(webView).lastLoadedUrl != null }

        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertEquals(activity.getString(R.string.Login_Register), activity.findViewById<MaterialToolbar>(R.id.toolbar)!!.title)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottomNavigation)!!.visibility)
    }
}
