package ch.ricardo.ui.product

import android.content.Intent
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From the product page a signed-in user adds the article to the watchlist, shares its link, can report it and is offered to sell a similar one. */
@RunWith(RobolectricTestRunner::class)
class ProductActionsTest : AppTest() {

    private fun saved(article: String = "1111111111") = backend.store.all("saved_articles").any { stubs.backend.Store.same(it["user_id"], "1001") && stubs.backend.Store.same(it["article_id"], article) }

    @Test
    fun theArticleIsWatchedAndShared() {
        ProductPage.signIn(backend, "testuser", "Test1234!")
        val activity = ProductPage.open("1111111111")
        // The overflow not shown, no share or report over the pictures; sell similar, since the seller consented after the cutoff.
        val texts = ProductPage.texts(activity)
        assertTrue(texts.toString(), activity.getString(R.string.BottomBar_List) in texts && activity.getString(R.string.ProductDetails_Report_Article) !in texts)

        activity.findViewById<android.view.View>(R.id.bookmark)!!.performClick()
        ProductPage.idleUntil { saved() }
        assertTrue(saved())

        activity.findViewById<android.view.View>(R.id.share)!!.performClick()
        AppHost.idle()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/a/1111111111"))

        // The toolbar's report icon: the report form opens as a web page.
        activity.findViewById<android.view.View>(R.id.report)!!.performClick()
        ProductPage.idleUntil { activity.navController.currentDestination?.id == R.id.webViewFragment }
        assertEquals(R.id.webViewFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun theTickShowsTheArticlesState() {
        ProductPage.signIn(backend, "testuser", "Test1234!")
        val activity = ProductPage.open("3333333333")
        val tick = activity.findViewById<android.widget.CheckedTextView>(R.id.bookmark)!!
        for (added in listOf(true, false, true)) {
            tick.performClick()
            ProductPage.idleUntil { saved("3333333333") == added }
            repeat(20) { AppHost.idle() }
            assertEquals(added, tick.isChecked)
        }
        // The page opened again: ticked, the article being on the watchlist.
        assertTrue(ProductPage.open("3333333333").findViewById<android.widget.CheckedTextView>(R.id.bookmark)!!.isChecked)
    }
}
