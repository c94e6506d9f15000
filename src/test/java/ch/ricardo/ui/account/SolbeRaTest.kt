/*
 * Drives the app through the account tab's open-questions list, signed in as seller_anna, against
 * the test backend, whose store the tests read and change directly. The first test posts a
 * question over HTTP to the backend's listings endpoint, using a token issued for user 1001. It
 * then checks that the list shows the question and that tapping it opens the product page of that
 * same article. The second test seeds an unanswered question straight into the article's store map
 * and follows it from the list to the product page and on to the questions-and-answers screen.
 * There it sends a reply and checks that both the store and the screen hold it.
 */
package ch.ricardo.ui.account

import ch.ricardo.ui.AppTest
import ch.ricardo.ui.account.settings.Screen
import ch.ricardo.ui.product.ProductPage
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/** The seller's open questions, from the account screen: the stand-in's unanswered questions are listed; one opens its article. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SolbeRaTest : AppTest() {

    @Test
    fun theSellersOpenQuestionsAreListed() {
        // Launches the app on the account tab and waits for navigation to reach it; the sign-in
        // must come next so that the list belongs to this seller.
        val activity = Screen.openAccount()
        Screen.signIn(activity, "seller_anna", "Seller1234!")
        // A buyer's question on one of the seller's articles, asked at the stand-in as the product page asks it, not answered yet.
        val article = backend.store.all("articles").first { it["seller_id"].toString() == "2002" }
        // Empties the article's questions first, so the only question afterwards is the one posted
        // below, whatever the store held before.
        article["questions_and_answers"] = mutableListOf<Any?>()
        // The question reaches the backend directly rather than through the UI, and the response
        // body is discarded, so a failed post shows up only in the waits and assertions below.
        HttpClient.newHttpClient().send(
            HttpRequest.newBuilder(URI(backend.baseUrl + "listings/${article["id"]}/questions"))
                .header("Authorization", "Bearer " + backend.store.issueToken(1001))
                .POST(HttpRequest.BodyPublishers.ofString("""{"question":"Is the charger included?"}""")).build(),
            HttpResponse.BodyHandlers.discarding(),
        )
        // Holds the expected open-question texts; only its first entry is used.
        val open = listOf("Is the charger included?")

        assertTrue(Screen.tap(activity, activity.getString(R.string.Account_openQuestionsTitle)))
        // Waits because the list loads after the tap rather than at once.
        Screen.idleUntil { open.first() in Screen.texts(activity) }

        // Checks that the tap navigated to the open-questions destination itself, not just that
        // the text appears somewhere.
        assertEquals(R.id.solbeRaFragment, activity.navController.currentDestination?.id)
        assertTrue(Screen.texts(activity).toString(), open.first() in Screen.texts(activity))

        // A question opens its article's page, where the seller answers it.
        assertTrue(Screen.tap(activity, open.first()))
        Screen.idleUntil { activity.navController.currentDestination?.id == R.id.productFragment }
        assertEquals(R.id.productFragment, activity.navController.currentDestination?.id)
        // Passes the store's article id through Store.text before comparing it with the product
        // page's articleId argument.
        assertEquals(stubs.backend.Store.text(article["id"]), ProductPage.page(activity)!!.args.articleId)
    }

    @Test
    fun theSellerAnswersAnOpenQuestion() {
        val activity = Screen.openAccount()
        Screen.signIn(activity, "seller_anna", "Seller1234!")
        val article = backend.store.all("articles").first { it["seller_id"].toString() == "2002" }
        // Seeds one entry, id 702, whose question q702 was asked by user 1001, is public and
        // unblocked, and uses the article's own language; it has no answer key, which the wait
        // below depends on.
        article["questions_and_answers"] = mutableListOf(mutableMapOf<String, Any?>("id" to "702",
            "question" to mapOf("id" to "q702", "text" to "Does it come with a case?", "date" to "2030-01-05T09:00:00Z", "nickname" to "testuser",
                "user_id" to "1001", "is_public" to true, "is_blocked" to false, "language" to article["language"])))

        // The open question opens its article; there the seller opens its questions and answers, and replies to it.
        assertTrue(Screen.tap(activity, activity.getString(R.string.Account_openQuestionsTitle)))
        Screen.idleUntil { "Does it come with a case?" in Screen.texts(activity) }
        assertTrue(Screen.tap(activity, "Does it come with a case?"))
        // The same question text shows first in the open-questions list and then on the product
        // page, so the second tap on that text opens the questions-and-answers screen.
        Screen.idleUntil { activity.navController.currentDestination?.id == R.id.productFragment && "Does it come with a case?" in Screen.texts(activity) }
        assertTrue(Screen.tap(activity, "Does it come with a case?"))
        // Also waits for the Reply label, so the screen's actions are composed before the tap.
        Screen.idleUntil { activity.navController.currentDestination?.id == R.id.qnaFragment && activity.getString(R.string.ProductDetails_Reply) in Screen.texts(activity) }
        assertTrue(Screen.tap(activity, activity.getString(R.string.ProductDetails_Reply)))
        ProductPage.type(activity, activity.getString(R.string.ProductDetails_Reply), "Yes, a leather one.")
        // Send is an icon button matched by its content description, hence tapDescribed instead of
        // tap.
        assertTrue(Screen.tapDescribed(activity, activity.getString(R.string.QnA_Send)))

        // A lambda, so each call rereads the article's list and sees the answer the backend writes
        // after the send.
        @Suppress("UNCHECKED_CAST")
        val qa = { (article["questions_and_answers"] as List<Map<String, Any?>>).first() }
        // Waits for both the stored answer and the shown text, so neither assertion below races
        // the save or the redraw.
        Screen.idleUntil { qa()["answer"] != null && "Yes, a leather one." in Screen.texts(activity) }
        assertEquals("Yes, a leather one.", (qa()["answer"] as Map<*, *>)["text"])
        assertTrue(Screen.texts(activity).toString(), "Yes, a leather one." in Screen.texts(activity))
    }
}
