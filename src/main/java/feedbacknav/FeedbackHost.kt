package feedbacknav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.feedback.FeedbackTracker
import app.lambda.FeedbackNavigationEvent
import app.lambda.QuestionScreen
import app.screens.SuccessScreen
import ch.ricardo.feedback.domain.model.FeedbackType
import ch.ricardo.feedback.domain.model.FeedbackMetadata

/**
 * What the survey's screens share: its type and metadata, the host's navigation, the survey's analytics and the way
 * out of the survey.
 */
class ScreenScope(
    val navController: NavHostController,
    val feedbackType: FeedbackType,
    val feedbackMetadata: FeedbackMetadata,
    val analytics: FeedbackTracker,
    val onExit: () -> Unit,
) {
    val metadata: FeedbackMetadata get() = feedbackMetadata

    /** The question screen's navigation: the next question, the thank-you screen, or out of the survey. */
    fun handleNavigationEvent(event: FeedbackNavigationEvent) {
        when (event) {
            is FeedbackNavigationEvent.Dismiss -> onExit()
            is FeedbackNavigationEvent.Next -> navController.navigate("feedback/questions/" + event.questionId)
            is FeedbackNavigationEvent.NextQuestion -> navController.navigate("feedback/questions/" + event.questionId)
            is FeedbackNavigationEvent.Success -> navController.navigate("feedback/success")
        }
    }
}

/** The survey's screens: its questions from [questionId] on (feedback/questions/{id}), then feedback/success. */
@Composable
fun FeedbackHost(
    navController: NavHostController,
    type: FeedbackType,
    questionId: String,
    metadata: FeedbackMetadata,
    tracker: FeedbackTracker,
    modifier: Modifier?,
    onExit: () -> Unit,
) {
    val scope = remember(navController) { ScreenScope(navController, type, metadata, tracker, onExit) }
    NavHost(navController, startDestination = "feedback/questions/{questionId}", modifier = modifier ?: Modifier) {
        composable(
            "feedback/questions/{questionId}",
            arguments = listOf(navArgument("questionId") { defaultValue = questionId }),
        ) { entry ->
            scope.QuestionScreen(entry.arguments?.getString("questionId") ?: questionId)
        }
        composable("feedback/success") { scope.SuccessScreen() }
    }
}
