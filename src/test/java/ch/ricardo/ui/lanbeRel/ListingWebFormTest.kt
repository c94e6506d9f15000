package ch.ricardo.ui.lanbeRel

import android.webkit.WebView
import androidx.fragment.app.Fragment
import app.lanberel.LanbeRelUserAgent
import auth.session.SessionDomain
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.account.settings.Screen
import com.qxl.Client.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Store

/**
 * The listing web form (the main graph's lanbeRelFragment, the sell tab's web page) opened by a signed-in seller
 * loads the site's listing page with the session's access token, under the user agent's prefix.
 */
@RunWith(RobolectricTestRunner::class)
class ListingWebFormTest : AppTest() {

    @Test
    fun theWebFormOpensTheListingPageWithTheSession() {
        val main = Screen.openAccount()
        Screen.signIn(main, "lena_lister", "Lister1234!")
        main.navController.navigate(R.id.lanbeRelFragment)

        fun form(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.homeNavHost)?.childFragmentManager?.primaryNavigationFragment
        Screen.idleUntil { (form() as? LanbeRelFragment)?.webView?.let { shadowOf(it).lastLoadedUrl } != null }
        val page = shadowOf((form() as LanbeRelFragment).webView as WebView)
        val token = runBlocking { GlobalContext.get().get<SessionDomain>().fetchCredentials() }!!.credentials.accessToken
        assertEquals("https://www.marketplace.example/" + main.getString(R.string.SellItem_PostfixURL), page.lastLoadedUrl)
        assertEquals(token, page.lastAdditionalHttpHeaders["Authorization"])
        // The stand-in knows the token as lena_lister's.
        assertEquals("3003", Store.text(backend.store.userOfToken(token)!!["id"]))
        // A production build prefixes the form's user agent.
        val userAgent = (form() as LanbeRelFragment).webView!!.settings.userAgentString
        assertTrue(userAgent, userAgent.startsWith(LanbeRelUserAgent.prefix))
    }
}
