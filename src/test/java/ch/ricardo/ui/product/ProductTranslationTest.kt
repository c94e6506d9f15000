/*
 * The first test, signed in, taps Translate on the notebook article and waits for its English
 * title, then taps Show original and waits for the German one; a second article must then show its
 * own translation. The second test starts signed out: Translate leads to sign-in, completed by
 * Screen.signInOnThePage, and the session is read back through Koin's UserManager and
 * SessionDomain. Each step waits with idleUntil before asserting, since tap and the assertions
 * only see what the Compose semantics tree already holds.
 */
package ch.ricardo.ui.product

import auth.session.SessionDomain
import auth.user.UserManager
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
import org.robolectric.RuntimeEnvironment

/** A German article on an app in another language is translated on request, and shown in the original again. */
@RunWith(RobolectricTestRunner::class)
class ProductTranslationTest : AppTest() {

    @Test
    fun theArticleIsTranslatedAndShownInTheOriginal() {
        ProductPage.signIn(backend, "testuser", "Test1234!")
        val activity = ProductPage.open("1111111111")
        val context = RuntimeEnvironment.getApplication()
        val translate = context.getString(R.string.ProductDetailsPage_Translation_Title)
        // tap uses first(), which throws if no node shows the text, so the test waits for
        // Translate to appear before tapping.
        ProductPage.idleUntil { translate in ProductPage.texts(activity) }

        ProductPage.tap(activity, translate)
        ProductPage.idleUntil { "Notebook 14 inch, 16 GB RAM" in ProductPage.texts(activity) }
        assertTrue(ProductPage.texts(activity).toString(), "Notebook 14 inch, 16 GB RAM" in ProductPage.texts(activity))

        // The same element's label changes to Show original once the translation shows.
        ProductPage.tap(activity, context.getString(R.string.ProductDetailsPage_Translation_ShowOriginal))
        ProductPage.idleUntil { "Notebook 14 Zoll, 16 GB RAM" in ProductPage.texts(activity) }
        assertTrue("Notebook 14 Zoll, 16 GB RAM" in ProductPage.texts(activity))

        // The tablet, marked translatable too, is translated to its own text.
        activity.finish()
        val tablet = ProductPage.open("2222222222")
        ProductPage.idleUntil { translate in ProductPage.texts(tablet) }
        ProductPage.tap(tablet, translate)
        ProductPage.idleUntil { "Tablet 10 inch with case" in ProductPage.texts(tablet) }
        // The second condition guards against the tablet showing the notebook's earlier
        // translation.
        assertTrue(ProductPage.texts(tablet).toString(), "Tablet 10 inch with case" in ProductPage.texts(tablet) && "Notebook 14 inch, 16 GB RAM" !in ProductPage.texts(tablet))
    }

    /** Signed out, Translate asks for the sign-in; signed in there, the user is signed in (their profile fetched) and back on the article. */
    @Test
    fun aSignInFromTheArticleSignsTheUserIn() {
        val activity = ProductPage.open("1111111111")
        val translate = activity.getString(R.string.ProductDetailsPage_Translation_Title)
        ProductPage.idleUntil { translate in ProductPage.texts(activity) }

        ProductPage.tap(activity, translate)
        // Tapping Translate while signed out leads to the sign-in page that this helper fills in.
        Screen.signInOnThePage("testuser", "Test1234!")
        val users = GlobalContext.get().get<UserManager>()
        // The nickname is waited for because it is only set once the profile has been fetched
        // after sign-in.
        ProductPage.idleUntil { users.getNickname() == "testuser" }
        // getLoginState is a suspending call, hence runBlocking.
        assertTrue(runBlocking { GlobalContext.get().get<SessionDomain>().getLoginState() })
        assertEquals("testuser", users.getNickname())
        // After signing in, the navigation is back on the product screen rather than on a sign-in
        // destination.
        assertEquals(R.id.productFragment, activity.navController.currentDestination?.id)
    }
}
