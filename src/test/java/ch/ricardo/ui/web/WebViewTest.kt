/*
 * Drives the app's in-app web screen under Robolectric with a paused main looper. Each test
 * reaches it through openFees, which signs in from the account tab and waits for the web view
 * destination. The tests then call the shadowed WebView's own client, listener and chrome client
 * directly, acting as the page would: a link to override, a download start, a file chooser
 * request. Permission prompts run in a DexterActivity that each test takes from the application's
 * started-activity queue and builds by hand, so grants must be set before it is set up. Results
 * are read back through shadows or from objects in the running Koin container.
 */
package ch.ricardo.ui.web

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import app.common2.setUserAgent
import app.webview.WebViewModel
import auth.session.SessionDomain
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.MainActivity
import ch.ricardo.ui.account.settings.Screen
import com.qxl.Client.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import com.karumi.dexter.DexterActivity
import start.answerPermissions
import start.askPermissions

/**
 * The account tab's fees section opens the in-app page with the session; a link to another site asks before the
 * browser opens; a download asks for the storage permission that the manifest declares and, once granted, starts.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WebViewTest : AppTest() {

    /** Signed in, the account's fees page open in the app's web view. */
    private fun openFees(): Pair<MainActivity, WebView> {
        val activity = Screen.openAccount()
        Screen.signIn(activity)
        // The destination is polled rather than read at once, because under the paused looper the
        // click's follow-up work may still be queued.
        activity.findViewById<View>(R.id.feesSection)!!.performClick()
        Screen.idleUntil { activity.navController.currentDestination?.id == R.id.webViewFragment }
        // Both are returned so that tests can check dialogs and started activities against the
        // activity and drive the page through the web view; the !! fails the test if the layout
        // has no web view.
        return activity to activity.findViewById<WebView>(R.id.webview)!!
    }

    @Test
    fun theFeesSectionOpensThePageSignedInAndAnExternalLinkAsksFirst() {
        val (activity, webView) = openFees()
        // lastLoadedUrl stays null until the screen issues its first load, so it is polled before
        // being compared.
        Screen.idleUntil { shadowOf(webView).lastLoadedUrl != null }

        assertEquals("https://www.marketplace.example/de-ch/my-account/selling/fees/", shadowOf(webView).lastLoadedUrl)
        // The signed-in session reaches the page through a cookie on the site's domain; orEmpty
        // turns a missing cookie into a failing contains instead of a null error.
        assertTrue(CookieManager.getInstance().getCookie("https://www.marketplace.example").orEmpty().contains("Authorization="))

        val application = shadowOf(RuntimeEnvironment.getApplication())
        // This drains every activity already started, so the later peek sees only what the link
        // itself starts; the loop ends at the first null.
        while (application.nextStartedActivity != null) Unit // the notification permission asked at sign-in
        val client = shadowOf(webView).webViewClient
        // A true return means the web view does not load the outside link itself and the app
        // handles it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://elsewhere.example/help"))
        Screen.idleUntil { ShadowDialog.getLatestDialog() != null }
        // Nothing has started yet, because the browser waits for the user to confirm the dialog.
        assertEquals(null, application.peekNextStartedActivity())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Screen.idleUntil { application.peekNextStartedActivity() != null }
        val browser = application.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://elsewhere.example/help", browser.dataString)
    }

    @Test
    fun aDownloadAsksForStorageAndStartsOnceGranted() {
        val (_, webView) = openFees()
        val app = RuntimeEnvironment.getApplication()
        // The storage permission must be declared in the manifest, because Android never grants a
        // runtime permission that the manifest lacks.
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        assertTrue(Manifest.permission.WRITE_EXTERNAL_STORAGE in declared)

        // The arguments follow the listener's order: link, user agent, content disposition, MIME
        // type, then a length of 10 bytes.
        shadowOf(webView).downloadListener.onDownloadStart(
            "https://www.marketplace.example/de-ch/my-account/selling/fees/invoice.pdf", "", "attachment; filename=invoice.pdf", "application/pdf", 10,
        )
        // The grant is set before the permission activity is built, so that activity's check finds
        // the permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Started activities are taken off the queue until the permission activity appears; once
        // nextStartedActivity returns null the sequence ends, and first throws if it was not
        // found.
        val ask = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == DexterActivity::class.java.name }
        Robolectric.buildActivity(DexterActivity::class.java, ask).setup()
        // Exactly one request reaching the system download manager shows that the download started
        // after the grant.
        Screen.idleUntil { shadowOf(app.getSystemService(DownloadManager::class.java)).requestCount == 1 }
    }

    /**
     * Storage denied once: the app may ask again after its rationale; denied a second time, it is for good: the system
     * answers the next request at once, denied, with no dialog.
     */
    @Test
    fun aDownloadDeniedOnceAsksAgainAfterItsRationale() {
        val (activity, webView) = openFees()
        val app = RuntimeEnvironment.getApplication()

        // Each pass is one download attempt paired with the message it must leave on screen: pass
        // 0 expects the plain denial, and passes 1 and 2 expect the never-ask message.
        for ((pass, message) in listOf(R.string.Permission_Storage_Denied, R.string.Permission_Storage_NeverAsk, R.string.Permission_Storage_NeverAsk).withIndex()) {
            shadowOf(webView).downloadListener.onDownloadStart(
                "https://www.marketplace.example/de-ch/my-account/selling/fees/invoice.pdf", "", "attachment; filename=invoice.pdf", "application/pdf", 10,
            )
            val ask = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == DexterActivity::class.java.name }
            val dexter = Robolectric.buildActivity(DexterActivity::class.java, ask).setup().get()
            // Only the second attempt, after one denial, shows the rationale, and it must be
            // confirmed with OK before the permission is requested.
            if (pass == 1) {
                Screen.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
                assertTrue(Screen.tapIn(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(android.R.string.ok)))
            }
            Screen.idleUntil { shadowOf(dexter).lastRequestedPermission != null }
            // askPermissions must return true only on pass 2, after two denials, and false on
            // passes 0 and 1.
            assertEquals(pass == 2, askPermissions(dexter, shadowOf(dexter).lastRequestedPermission))
            // The first two requests are answered as denied; on the third pass the test gives no
            // answer.
            if (pass < 2) answerPermissions(dexter, shadowOf(dexter).lastRequestedPermission, grant = false)
            Screen.idleUntil { activity.getString(message) in Screen.texts(activity) && dexter.isFinishing }
            assertTrue(activity.getString(message) in Screen.texts(activity))
            assertTrue(dexter.isFinishing)
        }
    }

    /** The page's file chooser: its camera, once allowed, takes a photo that answers the page's request. */
    @Test
    fun theFileChoosersCameraAnswersThePageWithThePhoto() {
        val (activity, webView) = openFees()
        val app = RuntimeEnvironment.getApplication()
        var chosen: Array<Uri>? = null
        // The chooser is opened the way the page would open it, with a callback that stores the
        // chosen URIs and no chooser parameters.
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, { chosen = it }, null)
        Screen.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(Screen.tapIn(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.Account_TakePhoto)))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val ask = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == DexterActivity::class.java.name }
        Robolectric.buildActivity(DexterActivity::class.java, ask).setup()
        // The camera is started for a result from the main activity, not from the application, so
        // that activity's shadow is polled.
        Screen.idleUntil { shadowOf(activity).peekNextStartedActivityForResult()?.intent?.action == MediaStore.ACTION_IMAGE_CAPTURE }
        val camera = shadowOf(activity).nextStartedActivityForResult.intent
        // The returned Intent is empty, so the photo's location can only come from the
        // EXTRA_OUTPUT that the app put on the camera intent; the final assertion compares that
        // with the single chosen URI.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, Intent())
        Screen.idleUntil { chosen != null }
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java), chosen!!.single())
    }

    /** The page refused the session's access token: it loads again with the identity token in its place. */
    @Test
    fun aRefusedAccessTokenReloadsThePageWithTheIdentityToken() {
        openFees()
        val koin = GlobalContext.get()
        // Credentials are read before the refusal so the identity token can be compared
        // afterwards; the !! fails the test when there is no session.
        val credentials = runBlocking { koin.get<SessionDomain>().fetchCredentials() }!!.credentials
        val viewModel = koin.get<WebViewModel>()
        // runBlocking waits for the handler to finish, so the session can be read immediately
        // afterwards.
        runBlocking { viewModel.onInvalidAuthToken("https://www.marketplace.example/de-ch/my-account/selling/fees/") }
        assertEquals(credentials.identityToken, viewModel.session.value!!.credentials.accessToken)
    }

    /** A production build puts a custom user agent after the web view's own. */
    @Test
    fun aCustomUserAgentIsAppendedToTheWebViewsOwn() {
        val webView = WebView(RuntimeEnvironment.getApplication())
        val own = webView.settings.userAgentString
        // The suffix begins with a space, so the expected result is the default agent, one space,
        // and then the suffix.
        webView.setUserAgent(" MobileExampleApp")
        assertEquals("$own MobileExampleApp", webView.settings.userAgentString)
    }
}
