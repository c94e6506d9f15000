/*
 * Seeds article 2222222222 in the backend's store with one unanswered public question before the
 * page opens, so the page's first load lists it. Tapping that question navigates to qnaFragment,
 * where the test types a new question into the field named by its placeholder and taps Send. It
 * then waits until the article's entry holds two questions and the new text shows on screen, and
 * checks that the last entry is the new one.
 */
package ch.ricardo.ui.product.qna

import ch.ricardo.ui.AppTest
import ch.ricardo.ui.product.ProductPage
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** On the questions and answers screen: a visitor opens an article's questions from its page and asks one there. */
@RunWith(RobolectricTestRunner::class)
class QnAScreenTest : AppTest() {

    @Test
    fun aVisitorAsksOnTheQuestionsScreen() {
        ProductPage.signIn(backend, "testuser", "Test1234!")
        val article = backend.store.find("articles", "2222222222")!!
        // The seeded question copies the article's own language, and its answer is null, so it
        // shows as unanswered.
        article["questions_and_answers"] = mutableListOf(mutableMapOf<String, Any?>("id" to "801", "answer" to null,
            "question" to mapOf("id" to "q801", "text" to "Is it still sealed?", "date" to "2020-01-05T09:00:00Z", "nickname" to "lena_lister",
                "user_id" to "3003", "is_public" to true, "is_blocked" to false, "language" to article["language"])))
        val activity = ProductPage.open("2222222222")
        ProductPage.idleUntil { "Is it still sealed?" in ProductPage.texts(activity) }

        // tap finds the node with this text and climbs to its nearest ancestor with a click
        // action.
        ProductPage.tap(activity, "Is it still sealed?")
        ProductPage.idleUntil { activity.navController.currentDestination?.id == R.id.qnaFragment }
        // type matches the field whose label or placeholder contains this text, here the
        // new-question placeholder.
        ProductPage.type(activity, activity.getString(R.string.ProductDetails_QuestionsAndAnswers_NewQuestion_Placeholder), "Which colour is it?")
        ProductPage.tap(activity, activity.getString(R.string.QnA_Send))

        @Suppress("UNCHECKED_CAST")
        val questions = { article["questions_and_answers"] as List<Map<String, Any?>> }
        ProductPage.idleUntil { questions().size == 2 && "Which colour is it?" in ProductPage.texts(activity) }
        assertEquals("Which colour is it?", (questions().last()["question"] as Map<*, *>)["text"])
        assertTrue(ProductPage.texts(activity).toString(), "Which colour is it?" in ProductPage.texts(activity))
    }
}
