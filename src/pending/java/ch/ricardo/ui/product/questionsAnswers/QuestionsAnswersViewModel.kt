/*
 * Loads the product's questions and answers, drops anonymous entries, sorts the rest newest first
 * and posts them, with the sign-in flag and session token, to questionsAnswers. Posting an answer
 * or a question goes through the repository and records an analytics event. After an answer the
 * list is reloaded; after a question a one-off success event is posted instead. Each public method
 * runs inside launchSafely, with errors handed to handleError.
 */
package ch.ricardo.ui.product.questionsAnswers

import analytics.AnalyticsManager
import analytics.EventAction
import analytics.EventCategory
import analytics.EventLabel
import analytics.EventScreen
import analytics.TrackingEvent
import ch.ricardo.base.BaseViewModel
import date.parseDate
import kotlinx.coroutines.CoroutineDispatcher
import app.core.livedata.SingleEventLiveData as EventLiveData
import repository.QuestionsAnswersRepository
import session.UserSessionManager
import state.QuestionPostedEvent
import state.QuestionsAnswersState

class QuestionsAnswersViewModel(
    dispatcher: CoroutineDispatcher,
    private val questionsAnswersRepository: QuestionsAnswersRepository,
    private val userSessionManager: UserSessionManager,
    private val analyticsManager: AnalyticsManager,
) : BaseViewModel(dispatcher) {
    /**
     * Starts empty and must be set before any fetch or post, because every repository call passes
     * it.
     */
    var productId: String = ""
    var isSignedIn: Boolean = false
    val questionPosted = EventLiveData<QuestionPostedEvent>()
    val questionsAnswers = EventLiveData<QuestionsAnswersState>()
    public override fun onCleared() {
        super.onCleared()
    }

    fun fetchQuestionsAndAnswers() = launchSafely(::handleError) {
        val sessionToken = userSessionManager.getToken()
        // Anonymous entries are hidden; newest questions come first
        val qaList = questionsAnswersRepository.getQuestionsAnswers(productId)
            .filter { !it.questionModel.isAnonymous }
            .sortedByDescending { qa ->
                parseDate(qa.questionModel.date)
            }
        // isSignedIn is passed on as stored and is not derived from whether a token was found.
        questionsAnswers.post(QuestionsAnswersState.Content(qaList, isSignedIn, sessionToken))
    }

    fun postAnswer(questionId: String, answerText: String, makeAnswerPublic: Boolean) = launchSafely(
        ::handleError){
        submitAnswer(questionId, answerText, makeAnswerPublic)
    }

    private suspend fun submitAnswer(questionId: String, answerText: String, makeAnswerPublic: Boolean) {
        questionsAnswersRepository.postAnswer(productId, questionId, answerText, makeAnswerPublic)
        analyticsManager.trackEvent(
            EventCategory.QUESTIONS_ANSWERS,
            TrackingEvent.ANSWER_SUBMITTED,
            EventAction.SUBMIT,
            EventScreen.PRODUCT,
            EventLabel.QUESTIONS
        )
        // Reloading makes the new answer appear, but this starts its own launchSafely job, so a
        // failed reload is handled apart from the post.
        fetchQuestionsAndAnswers()
    }
    fun postQuestion(question:String) = launchSafely(
        ::handleError){
        questionsAnswersRepository.postQuestion(productId,question)
        analyticsManager.trackEvent(
            EventCategory.QUESTIONS_ANSWERS,
            TrackingEvent.QUESTION_POSTED,
            EventAction.POST,
            EventScreen.PRODUCT,
            EventLabel.QUESTIONS
        )
        // Reached only if posting and tracking did not throw; the question list is not reloaded
        // here.
        questionPosted.post(QuestionPostedEvent.Success)
    }
}
