/*
 * Hosts the questions-and-answers screen as a Compose view inside a fragment, with the view model
 * built from the subclass's args. Each composition collects the view model's state flow and
 * renders a scaffold: a top bar, the question list, a snackbar, and a bottom input bar chosen from
 * the state. User actions (send, reply, translate, back) go straight to view-model methods.
 * Navigation events come back through the state; subclasses supply refreshContent for GoBack and
 * handleEvent for any other event.
 */
package qna.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import app.base.compose.consumeAndInvoke
import app.product.questions.newQuestionField
import app.product.questions.replyInputField
import ui.ScreenContainer
import ui.SnackBar
import app.ui2.TopBar
import app.ui2.NavigationIconType
import ch.ricardo.article.qna.presentation.QnAArgs
import com.qxl.Client.R
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import app.theme.ProvideTheme
import app.theme.iconColor

@Suppress("MaxLineLength")
abstract class QnAFragment : Fragment(), AndroidScopeComponent {
    /**
     * Passed to Koin as the view model's parameter, so it must be readable by the time the view
     * model is first used, which is during composition in onCreateView.
     */
    abstract val args: QnAArgs

    private val viewModel by viewModel<QnAViewModel> { parametersOf(args) }

    /**
     * Koin scope tied to this fragment's lifecycle, required by AndroidScopeComponent.
     */
    override val scope: Scope by fragmentScope()

    /**
     * Called instead of handleEvent when the navigation event is GoBack.
     */
    abstract fun refreshContent()

    /**
     * Receives every navigation event except GoBack.
     */
    abstract fun handleEvent(event: NavigationEvent)

    @Composable
    fun renderContent(bottomBarState: QnAState) {
        // The bar slides up from one full bar height below its slot when the state leaves None,
        // and slides back down when it returns to None.
        AnimatedVisibility(
            visible = bottomBarState !is QnAState.None,
            enter = slideInVertically(
                initialOffsetY = { it },
            ),
            exit = slideOutVertically(
                targetOffsetY = { it },
            ),
        ) {
            when (bottomBarState) {
                is QnAState.Answer -> {
                    // The question id and public flag sent with an answer are read from the state
                    // captured in this composition, not from the input field.
                    replyInputField(
                        isPublic = bottomBarState.public,
                        isLoading = bottomBarState.loading,
                        isEnabled = bottomBarState.enabled,
                        modifier = Modifier.fillMaxWidth(),
                        onAnswerPublic = viewModel::changeAnswerVisibility,
                        onSend = { answerText ->
                            viewModel.postAnswer(answerText, bottomBarState.questionId, bottomBarState.public)
                        },
                    )
                }

                is QnAState.Question -> {
                    // The erase consumable is passed through so the field can react to an erase
                    // request from the view model.
                    newQuestionField(
                        modifier = Modifier.fillMaxWidth(),
                        isLoading = bottomBarState.loading,
                        isEnabled = bottomBarState.enabled,
                        consumable = bottomBarState.erase,
                        onSend = viewModel::postQuestion,
                    )
                }

                is QnAState.None -> Unit
            }
        }
    }

    @Composable
    fun renderTopBar(bottomBarState: QnAState) {
        TopBar(
            title = stringResource(R.string.ProductDetails_QuestionsAndAnswers),
            navigationIcon = if (bottomBarState is QnAState.Answer) {
                NavigationIconType.BACK
            } else {
                NavigationIconType.CLOSE
            },
            onClick = viewModel::onBackPressed,
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ProvideTheme(false) {
                    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.iconColor()) {
                        // System back is sent to the view model too, so it behaves the same as the
                        // top-bar icon.
                        BackHandler { viewModel.onBackPressed() }
                        val scaffoldState = rememberScaffoldState()
                        val viewState by viewModel.stateFlow.collectAsState()

                        Scaffold(
                            scaffoldState = scaffoldState,
                            topBar = { renderTopBar(bottomBarState = viewState.content.bottomBarState) },
                            bottomBar = {
                                renderContent(viewState.content.bottomBarState)
                            },
                            content = { innerPadding ->
                                SnackBar(
                                    model = viewState.content.snackBarError,
                                    snackbarHostState = scaffoldState.snackbarHostState,
                                )

                                ScreenContainer(state = viewState) {
                                    QnAScreen(
                                        content = viewState.content,
                                        modifier = Modifier
                                            .padding(innerPadding)
                                            .fillMaxSize(),
                                        onReply = viewModel::answerTo,
                                        onTranslateClick = viewModel::translate,
                                    )
                                }
                            },
                        )

                        // The event held in navigationEvent is passed to this block through
                        // consumeAndInvoke; GoBack is sent to refreshContent and every other event
                        // to handleEvent.
                        consumeAndInvoke(viewState.content.navigationEvent) {
                            if (it is GoBack) refreshContent() else handleEvent(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Resize mode shrinks the window when the keyboard opens, which keeps the bottom input bar
     * above it; a null activity or window skips the call.
     */
    override fun onStart() {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onStart()
    }

    /**
     * Puts pan mode back when the screen stops.
     */
    override fun onStop() {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onStop()
    }
}
