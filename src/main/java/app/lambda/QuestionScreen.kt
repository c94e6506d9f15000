/*
 * Renders one feedback question and sends the user's actions back to a QuestionViewModel fetched
 * from Koin. The screen collects the view model's state flow. It shows a text field or a choice
 * list depending on which QuestionContent is present, and both forward answers to submitAnswer.
 * Back presses and the top-bar button share one dismiss path, and navigation events found in the
 * state are passed to handleNavigationEvent.
 */
package app.lambda

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.base.ObserveEvent as ChipSection
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import feedbacknav.ScreenScope
import androidx.compose.runtime.collectAsState as collectState
import app.ui2.ActionTextButton

@Composable
fun ScreenScope.QuestionScreen(questionId: String) {
	// The feedback type, question id and metadata from the scope are passed to Koin as
	// construction parameters.
	val feedbackViewModel = koinViewModel<QuestionViewModel>(
		parameters = { parametersOf(feedbackType, questionId, feedbackMetadata) }
	)
	// Recomposes whenever the view model updates its state; the value is declared nullable, so
	// every read below uses safe calls.
	val viewState: FeedbackContentState? by feedbackViewModel.stateFlow.collectState()
	// System back runs the same dismiss logic as the top-bar button, built and invoked on the
	// spot.
	BackHandler {
		QuestionScreenDismiss(
			scope = this@QuestionScreen,
			viewModel = feedbackViewModel
		)()
	}

	Scaffold(
		modifier = Modifier.statusBarsPadding().navigationBarsPadding().imePadding(),
		scaffoldState = rememberScaffoldState(),
		topBar = {
			ActionTextButton(
				actionText = "",
				onClick = QuestionScreenDismiss(
					scope = this@QuestionScreen,
					viewModel = feedbackViewModel
				)
			)
		}
	) { padding ->
		Box(modifier = Modifier.padding(padding)) {
			// Until the question loads, or if loading fails, question is null and this area stays
			// empty.
			when (val question = viewState?.question) {
				is QuestionContent.Text -> {
					AnswerField(
						null,
						question,
						SubmitAnswerReference(feedbackViewModel)
					)
				}
				is QuestionContent.MultipleChoices -> {
					ChoiceList(
						Modifier,
						question,
						SubmitAnswerReferenceAlt(feedbackViewModel)
					)
				}
				else -> {}
			}

			val isLoading = viewState?.isLoading
			// The indicator is only composed once a state with a non-null loading flag exists, and
			// the fade then follows that flag.
			if (isLoading != null) {
				AnimatedVisibility(
					visible = isLoading,
					enter = fadeIn(),
					exit = fadeOut()
				) {
					CircularProgressIndicator()
				}
			}
		}
	}

	// Navigation events carried in the state reach handleNavigationEvent through ChipSection.
	ChipSection(viewState?.navigationEvent) { navigationEvent ->
		handleNavigationEvent(navigationEvent)
	}
}
