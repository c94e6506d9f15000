package app.feedback

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.common2.Result
import ch.ricardo.feedback.domain.model.FeedbackMetadata
import ch.ricardo.feedback.domain.model.FeedbackType
import ch.ricardo.feedback.presentation.common.FeedbackActivity
import feedback.form.SubmitResult
import feedback.interactor.FeedbackInteractor
import feedback.rating.RatingForm
import feedbackdomain.FeedbackRepository
import feedbackmodel.FeedbackModel
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * The survey's rating card, written from its use on the bid's success (the first commit's BidSuccessScreen) on the
 * built survey: the type's rating question; a rating is kept with it, and the survey (FeedbackActivity) opens on the
 * question that follows, with the survey's type and metadata. The card goes once rated, and [onInteraction] follows.
 */
@Composable
fun CardFeedback(feedbackType: FeedbackType, feedbackMetadata: FeedbackMetadata, modifier: Modifier = Modifier, onInteraction: () -> Unit = {}) {
    val repository = koinInject<FeedbackRepository>()
    val interactor = koinInject<FeedbackInteractor>()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var rated by remember { mutableStateOf(false) }
    val question by produceState<FeedbackModel.RatingItem?>(null, feedbackType) { value = repository.getRatingQuestion(feedbackType) }
    val rating = question ?: return
    if (rated) return
    RatingForm(modifier, rating.title.orEmpty(), rating.answerRange) { value ->
        rated = true
        onInteraction()
        scope.launch {
            val next = (interactor.submitFeedback(feedbackType, feedbackMetadata, rating.id, value.toString()) as? Result.Success)?.value
            if (next is SubmitResult.NextQuestion) {
                context.startActivity(
                    Intent(context, FeedbackActivity::class.java)
                        .putExtra("feedback-type", feedbackType)
                        .putExtra("feedback-question-id", next.questionId)
                        .putExtra("feedback-metadata", feedbackMetadata),
                )
            }
        }
    }
}
