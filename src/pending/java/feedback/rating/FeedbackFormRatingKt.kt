/*
 * Shows a rating form whose visibility follows the view model's state. The view model comes from
 * Koin with the feedback type and metadata and exposes a state flow. Its nullable isVisible flag
 * drives a transition state, and showing is held back by delayDuration. While visible, the content
 * refreshes the view model and renders the question, sending ratings to saveRating. A
 * StartFeedback navigation event opens the feedback form and then calls onDismiss.
 */
package feedback.rating

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import ch.ricardo.feedback.domain.model.FeedbackMetadata
import ch.ricardo.feedback.domain.model.FeedbackType
import app.base.ObserveEvent as NavigationEffect
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import kotlin.time.Duration

@Composable
fun FeedbackFormRating(
    feedbackType: FeedbackType,
    metadata: FeedbackMetadata,
    modifier: Modifier,
    delayDuration: Duration = Duration.ZERO,
    enter: EnterTransition = fadeIn() + slideInVertically { it },
    exit: ExitTransition = fadeOut() + slideOutVertically { it },
    onSelected: (isSelected: Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    // feedbackType and metadata reach the view model as Koin parameters.
    val viewModel = koinViewModel<RatingViewModel> {
        parametersOf(feedbackType, metadata)
    }
    val viewState by viewModel.stateFlow.collectAsState()
    val isVisible = viewState.isVisible
    // Starts false so the first true target plays the enter transition, and remember keeps it
    // across recompositions.
    val visibleState = remember { MutableTransitionState(false) }

    // Shows the rating after the given delay, hides it immediately
    LaunchedEffect(isVisible) {
        // A null isVisible leaves both the form and onSelected untouched. A new isVisible value
        // cancels a pending delay, so a quick true then false never shows the form.
        isVisible?.let {
            if (it) delay(delayDuration)
            visibleState.targetState = it
            // For true, onSelected fires only after the delay, once the target is set.
            onSelected(it)
        }
    }

    AnimatedVisibility(
        visibleState = visibleState,
        enter = enter,
        exit = exit
    ) {
        // Runs each time the content enters composition, so on every show, because
        // AnimatedVisibility drops the content once the exit finishes.
        LaunchedEffect(viewModel) { viewModel.refresh() }

        // Until a question exists, the visible area stays empty.
        viewState.question?.let { question ->
            Box(modifier = modifier) {
                RatingForm(
                    message = question.title.orEmpty(),
                    range = question.range,
                    onAction = viewModel::saveRating,
                )
            }
        }
    }

    /**
     * Side Effects
     */
    val context = LocalContext.current
    // Only StartFeedback events act here, and any other event is ignored.
    NavigationEffect(viewState.navigationEvent) { event ->
        if (event is FeedbackAction.StartFeedback) {
            openFeedbackForm(context, event.questionId, feedbackType, metadata)
            onDismiss()
        }
    }
}
