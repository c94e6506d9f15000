/*
 * Hosts the questions-and-answers screen for one listing as a Compose fragment, with a view model
 * built from the listing and seller ids in the navigation arguments. Every composable slot reads
 * the view model's state flow: the body picks an error, progress or list view, while the bottom
 * bar and navigation icon follow the details part of that state. Navigation events emitted by the
 * view model are collected once per view model and turned into login or up navigation.
 */
package ch.ricardo.ui.product.questionsAnswers

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs

import com.qxl.Client.R

import composebase.ComposeFragment

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import navhelpers.showLogin

import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import qna.QnADetailsState
import qna.QnAFragmentArgs
import qna.QnAHelper
import qna.QnANavigation
import qna.QnASuccessDialogState
import qna.QnAViewModel

import qnaui.AnswerBar
import qnaui.AskBar
import qnaui.FrankyIconButton
import qnaui.QuestionAndAnswers

class QnAFragment : ComposeFragment<QnAViewModel>(), AndroidScopeComponent {

    /**
     * Koin scope bound to this fragment's lifecycle, as AndroidScopeComponent requires.
     */
    override val scope by fragmentScope()
    private val navArgs by navArgs<QnAFragmentArgs>()
    private val helper: QnAHelper by inject()

    /**
     * Created lazily, so navArgs is read on first access; listingId and sellerId are passed as
     * parameters in that order.
     */
    override val viewModel: QnAViewModel by viewModel { parametersOf(navArgs.listingId, navArgs.sellerId) }

    @Composable
    override fun Screen(modifier: Modifier, navController: NavController, viewModel: QnAViewModel) {
        // The collector's effect is keyed on the view model, so recomposing Screen does not
        // restart it.
        SubscribeToNavigation(navController)
        Content(modifier)
    }

    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    override fun BottomBar() {
        // Reading collectAsState().value makes the bar recompose on every state emission.
        val details = viewModel.state.collectAsState().value.second.details
        // Hidden fades the bar out; any other details state shows it, fading over 500 ms after a
        // 200 ms delay.
        AnimatedVisibility(
            visible = details !is QnADetailsState.Hidden,
            enter = fadeIn(animationSpec = tween(500, 200, LinearOutSlowInEasing)),
            exit = fadeOut(animationSpec = tween(500, 200, LinearOutSlowInEasing)),
        ) {
            // Only Ask and Loading draw a bar; other visible states leave the animated area empty.
            when (details) {
                is QnADetailsState.Ask -> AskBar(details.text, details.isValid, viewModel::onAskClicked)
                is QnADetailsState.Loading -> AnswerBar(
                    details.text,
                    details.isValid,
                    viewModel::onAnswerTextChanged,
                    viewModel::onAnswerClicked,
                )
                else -> Unit
            }
        }
    }

    @Composable
    override fun NavigationIcon() {
        // Loading details show a back arrow and any other state a close icon; both run
        // onBackPressed.
        if (viewModel.state.collectAsState().value.second.details is QnADetailsState.Loading) {
            FrankyIconButton(R.drawable.ic_back, this@QnAFragment::onBackPressed)
        } else {
            FrankyIconButton(R.drawable.ic_close, this@QnAFragment::onBackPressed)
        }
    }

    // Leaves an opened question first, otherwise navigates back.
    override fun onBackPressed() {
        with(viewModel) {
            if (selectedQuestion != null) {
                selectedQuestion = null
                // An item with an unanswered question comes back enabled with canAnswer true, and
                // an answered one enabled with canAnswer false; Hidden details make the bottom bar
                // fade out.
                updateContent(
                    state.value.second.items.map {
                        it.copy(isEnabled = true, canAnswer = it.question.answer == null)
                    },
                    QnADetailsState.Hidden,
                )
                return
            }
            // tryEmit does not suspend; the Back event reaches the collector in
            // SubscribeToNavigation, which calls navigateUp.
            navigation.tryEmit(QnANavigation.Back)
        }
    }

    @Composable
    fun Content(modifier: Modifier) {
        val state by viewModel.state.collectAsState()
        // Error wins over success, so the question list shows only when both are null.
        when {
            state.error != null -> ErrorView(state.error)
            state.success != null -> SegmentState(state.success!!)
            else -> QuestionAndAnswers(modifier = modifier, state = state.second) { viewModel.onQuestionClicked(it) }
        }
    }

    @Composable
    fun SubscribeToNavigation(navController: NavController) = LaunchedEffect(viewModel) {
        with(viewModel) {
            navigation.onEach {
                with(helper) {
                    when (it) {
                        is QnANavigation.Authentication -> navController.showLogin(
                            R.id.questionsAnswersFragment,
                            R.id.showLogin
                        )
                        is QnANavigation.Back -> navController.navigateUp()
                    }
                }
            }.launchIn(this@LaunchedEffect)
        }
    }

    @Composable
    fun SegmentState(state: QnASuccessDialogState) {
        // Only Loading draws a centred spinner; any other success state renders nothing here.
        if (state is QnASuccessDialogState.Loading) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CircularProgressIndicator()
            }
        }
    }
}
