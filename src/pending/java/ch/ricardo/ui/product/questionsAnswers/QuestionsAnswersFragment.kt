/*
 * Hosts the questions and answers screen. In onCreate it copies the navigation arguments into the
 * view model. In onViewCreated it attaches observers, wires the inputs and then starts the fetch.
 * Each questionsAnswers emission is unpacked into an auth flag, a user id and a list, and these
 * are pushed into the adapter in that order. While the screen exists the window resizes for the
 * keyboard, and onDestroy switches it back to panning.
 */
package ch.ricardo.ui.product.questionsAnswers

import android.os.Bundle
import android.view.View
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.view.inputmethod.EditorInfo

import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration

import ch.ricardo.base.BaseFragment
import ch.ricardo.base.BaseViewModel

import com.qxl.Client.R

import kotlinx.android.synthetic.main.fragment_questions_answers.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import questions.QuestionTextWatcher
import questions.QuestionsAnswersFragmentArgs

import utils.KeyboardUtils
import utils.OnTouchCallbackListener
import utils.setOnImeAction

import ui.helpers.hide
import ui.helpers.show

/**
 *  View part of the questions & answers screen
 *
 *  Responsible of :
 *  - Attaching the viewModel to get the questions and answers
 *  - Hosting an adapter to populate the view
 *
 *  @see QuestionsAnswersViewModel
 *  @see QuestionsAnswersAdapter
 */
class QuestionsAnswersFragment : BaseFragment() {

    override val layoutRes: Int = R.layout.fragment_questions_answers

    private val questionsViewModel: QuestionsAnswersViewModel by viewModel()

    private val navArgs: QuestionsAnswersFragmentArgs by navArgs()

    /**
     *  Initialize the [QuestionsAnswersAdapter] :
     *  -   for each reply click: close the keyboard and notify the viewModel
     *
     *  @see hideKeyboard
     */
    private val adapter =
        QuestionsAnswersAdapter { questionId, text, shouldNotifyOthers ->
            hideKeyboard()
            questionsViewModel.postAnswer(
                questionId,
                text,
                shouldNotifyOthers
            )
        }

    override fun createViewModel(): BaseViewModel = questionsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        questionsViewModel.run {
            // These values are set before onViewCreated calls fetchQuestionsAndAnswers, so the
            // view model has them when the fetch runs.
            productId = navArgs.articleId
            isSignedIn = navArgs.isSignedIn
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Switch the window back to panning for the keyboard
        activity?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_PAN)
    }

    /**
     *  Moves the focus to the root view and hides the keyboard
     */
    private fun hideKeyboard() {
        // Focus moves to the root first so the text field gives it up. With no activity, neither
        // step runs.
        activity?.let {
            root.requestFocus()
            KeyboardUtils.hide(it)
        }
    }

    /**
     * On error, both the list and the question input are hidden.
     */
    override fun onErrorViewShown() {
        questionsAnswers.hide()
        questionInputLayout.hide()
        errorView.show()
    }

    override fun onDestroyView() {
        activity?.let { KeyboardUtils.hide(it) }
        // The adapter is a fragment field that outlives the view. Detaching it here stops it from
        // holding a reference to the destroyed RecyclerView.
        questionsAnswers.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        questionsViewModel.run {
            questionsAnswers.observe(viewLifecycleOwner, Observer { (isUserAuth, currentId, list) ->
                adapter.run {
                    // The flags go in before the list, because assigning the list starts the diff,
                    // and the rows rebound by it read these values.
                    canAnswer = isUserAuth
                    currentUserId = currentId
                    questionsAnswersList = list
                }
            })

            questionPosted.observe(viewLifecycleOwner, Observer {
                // The question input is cleared once a post is confirmed.
                question.reset()
            })
        }

        // Resizing keeps the bottom input above the keyboard while this screen is shown.
        activity?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)

        toolbar.setNavigationOnClickListener {
            navigateBack()
        }

        sendQuestion.setOnClickListener {
            // No text is passed here; the click only notifies the view model.
            questionsViewModel.newQuestionPosted()
        }

        questionsAnswers.run {
            adapter = this@QuestionsAnswersFragment.adapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            // Touching the list dismisses the keyboard.
            setOnTouchListener(OnTouchCallbackListener {
                hideKeyboard()
            })
        }

        // The watcher and the Done action are attached only if the input is visible at this
        // moment. An input that becomes visible later gets neither.
        if (question.visibility == View.VISIBLE) {
            question.getEditText()?.run {
                addTextChangedListener(QuestionTextWatcher(this@QuestionsAnswersFragment))
                setOnImeAction(EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard()
                }
            }
        }

        // The fetch runs last, after the observers exist, so its result is delivered to them.
        questionsViewModel.fetchQuestionsAndAnswers()
    }
}
