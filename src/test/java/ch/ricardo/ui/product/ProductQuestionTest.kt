package ch.ricardo.ui.product

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import ch.ricardo.ui.AppTest
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A signed-in user asks the seller a question on the product page; the stand-in keeps it under the article, and its answer shows below it. */
@RunWith(RobolectricTestRunner::class)
class ProductQuestionTest : AppTest() {

    @Suppress("UNCHECKED_CAST")
    private fun questions(): List<Map<String, Any?>> =
        (backend.store.find("articles", "1111111111")!!["questions_and_answers"] as? List<Map<String, Any?>>).orEmpty()

    private fun editTexts(v: View): List<EditText> =
        if (v is EditText) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { editTexts(g.getChildAt(it)) } }.orEmpty()

    @Test
    fun aQuestionAskedOnThePageReachesTheArticle() {
        ProductPage.signIn(backend, "testuser", "Test1234!")
        val before = questions().size
        val activity = ProductPage.open("1111111111")

        editTexts(activity.findViewById(R.id.questionForm)!!).first().setText("Ist der Akku neu?")
        activity.findViewById<View>(R.id.sendQuestion)!!.performClick()
        ProductPage.idleUntil { questions().size > before && "Ist der Akku neu?" in ProductPage.texts(activity) }

        assertEquals("Ist der Akku neu?", (questions().last()["question"] as Map<*, *>)["text"])
        assertEquals(true, "Ist der Akku neu?" in ProductPage.texts(activity))

        // The seller answers from their phone; the page opened again shows the answer under its question.
        val id = questions().last()["id"]
        ProductPage.post(backend, "listings/1111111111/questions/$id/answers", """{"answer":"Ja, von 2029.","is_public":true}""", backend.store.issueToken(2002))
        activity.finish()
        val again = ProductPage.open("1111111111")
        ProductPage.idleUntil { "Ja, von 2029." in ProductPage.texts(again) }
        val texts = ProductPage.texts(again)
        assertEquals(texts.toString(), texts.indexOf("Ist der Akku neu?") + 1, texts.indexOf("Ja, von 2029."))

        // With questions asked, the question field opens the conversation with the seller.
        editTexts(again.findViewById(R.id.questionForm)!!).first().requestFocus()
        ProductPage.idleUntil { again.navController.currentDestination?.id == R.id.qnaFragment }
        assertEquals(R.id.qnaFragment, again.navController.currentDestination?.id)
    }

    @Test
    fun anEmptyQuestionIsRefused() {
        ProductPage.signIn(backend, "testuser", "Test1234!")
        val activity = ProductPage.open("1111111111")
        val send = activity.findViewById<View>(R.id.sendQuestion)!!
        assertEquals(false, send.isEnabled)

        // Blanks enable Send; the stand-in refuses the question, and the field shows its message.
        editTexts(activity.findViewById(R.id.questionForm)!!).first().setText("  ")
        send.performClick()
        val field = ProductPage.page(activity)!!.binding!!.galleryBinding.inputView.binding!!.secondaryLayout
        ProductPage.idleUntil { field.error != null }
        assertEquals("A question needs a text", field.error.toString())
    }
}
