/*
 * Drives the app from sign-in to upload. It opens FeedbackActivity on the second bidding question,
 * types an answer into the Compose text field and taps send. It then waits for the upload to reach
 * the Backend's feedback_answers table. The looper is PAUSED, so every step waits through
 * Screen.idleUntil instead of assuming posted work has run. The private type helper finds the
 * first node that accepts text by searching views, then Compose semantics.
 */
package feedback

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.mapper.ArticleStatus
import ch.ricardo.feedback.domain.model.FeedbackMetadata
import ch.ricardo.feedback.domain.model.FeedbackType
import ch.ricardo.feedback.presentation.common.FeedbackActivity
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.account.settings.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** From the start: the signed-in user answers the bidding survey's open question on its screen; the worker uploads it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FeedbackSurveyTest : AppTest() {

    @Test
    fun anAnsweredSurveyIsUploaded() {
        // Sign-in comes first: the upload is checked for user 1001, so the session must exist
        // before the survey activity is built.
        Screen.signIn(Screen.openAccount())
        // As the rating card opens the survey's next question.
        val intent = Intent(RuntimeEnvironment.getApplication(), FeedbackActivity::class.java)
            .putExtra("feedback-type", FeedbackType.Bidding)
            .putExtra("feedback-question-id", "bidding_question_2")
            .putExtra("feedback-metadata", FeedbackMetadata.BiddingMetadata("1111111111", ArticleStatus.OPEN))
        // setup() takes the activity to resumed, but under the paused looper its Compose content
        // appears only once idled.
        val survey = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        // The title is awaited before typing, so the text field is composed when type searches for
        // it.
        Screen.idleUntil { "SEQ Bidding Question 2 Title" in Screen.texts(survey) }

        type(survey, "Quick and clear")
        assertTrue(Screen.tapDescribed(survey, "send"))
        Screen.idleUntil { "SEQ ThankYouMessage" in Screen.texts(survey) }
        assertTrue("SEQ ThankYouMessage" in Screen.texts(survey))
        // The upload runs after the thank-you message is shown, so the test waits on the store's
        // table rather than on the screen.
        Screen.idleUntil { backend.store.all("feedback_answers").isNotEmpty() }

        val upload = backend.store.all("feedback_answers").single()
        assertEquals("1001" to "bidding", upload["user_id"].toString() to upload["flow_id"])
        val answers = (upload["answers"] as List<*>).map { it as Map<*, *> }
        // Empty answers are filtered out before comparing, so any questions of the flow listed
        // without an answer do not affect the check. Only bidding_question_2 must carry text.
        assertEquals(listOf("bidding_question_2" to "Quick and clear"), answers.filter { it["answer"] != "" }.map { it["question_id"] to it["answer"] })
        Screen.idleUntil { survey.isFinishing }
        assertTrue(survey.isFinishing)
    }

    /** Types into the screen's text field (its Compose node that takes text). */
    private fun type(activity: Activity, text: String) {
        // Depth-first over the view tree. The first Compose root reached supplies the node. A
        // plain ViewGroup is searched child by child. Any other view ends its branch with null.
        fun find(v: View): SemanticsNode? {
            if (v is ViewRootForTest) {
                fun walk(n: SemanticsNode): SemanticsNode? =
                    if (n.config.getOrNull(SemanticsActions.SetText) != null) n else n.children.firstNotNullOfOrNull { walk(it) }
                // The search starts from the unmerged root, so nodes stay separate and the field's
                // own SetText action is found.
                return walk(v.semanticsOwner.unmergedRootSemanticsNode)
            }
            return if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) } else null
        }
        // The double-bang fails the test if no node accepts text. Invoking SetText replaces the
        // field's content with the given string.
        find(activity.window.decorView)!!.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        // Idling lets recomposition with the new text run before the send button is tapped.
        AppHost.idle()
    }
}
