/*
 * Loads open questions and answers when the screen starts and wraps each record as OpenQuestion or
 * Answer according to its isQuestion flag. It publishes the result through the single-event
 * uiState. An empty result becomes a list holding only NoResult, so the screen always receives a
 * list.
 */
package solbeRa

import analytics2.AdEventSink
import app.base.compose.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher
import app.core.livedata.SingleEventLiveData
import qna.QnARepository

class SolbeRaViewModel(dispatcher:
        CoroutineDispatcher, val questionsAnswersRepository: QnARepository, val analyticsManager:
        AdEventSink) : BaseViewModel(dispatcher) {
    val events = SingleEventLiveData<OpenQuestionsEvent>()

    val uiState = SingleEventLiveData<OpenQuestionsState>()

    override fun onStart() {
        // A failure shows the loading state's end and the error (WebFormInvoker's branch).
        launchSafely({ uiState.value = Loading; handleError(it) }) {
            // The fragment renders Empty as the loading spinner, so this is posted before the
            // fetch starts.
            uiState.value = Empty

            val messages = questionsAnswersRepository.fetchOpenQuestionsAndAnswers().map {
                when(it.isQuestion) {
                    true -> OpenQuestion(it)
                    false -> Answer(it)
                }
            }

            uiState.value = when(messages.isEmpty()) {
                true -> OnSolbeRaReceived(listOf(NoResult))
                false -> OnSolbeRaReceived(messages)
            }
        }
    }
}
