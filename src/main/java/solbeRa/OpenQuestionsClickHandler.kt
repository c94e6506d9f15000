/*
 * Handles a tap on a question or answer in two steps. It first reports an analytics event through
 * the view model's analyticsManager, then posts a NavigateToProductDetails event for the tapped
 * article to the view model's events.
 */
package solbeRa

import ch.ricardo.qna.data.OpenQuestionAnswer

import app.analytics5.Activity2
import app.analytics5.ItemDimension
import app.analytics.events2.NamedAnalyticsEvent
import app.analytics.events2.ScreenAnalyticsEvent
import app.analytics4.AnalyticsInteraction
import app.analytics4.AnalyticsParameter

class OpenQuestionsClickHandler(
    private val viewModel: SolbeRaViewModel
) : (OpenQuestionAnswer) -> Unit {

    override fun invoke(answer: OpenQuestionAnswer): Unit = viewModel.run {
        // The event name depends on isQuestion, and the extra dimensions are the article id, the
        // title and the author as nickname.
        analyticsManager.reportSimpleEvent(
            if (answer.isQuestion) NamedAnalyticsEvent.OpenQuestionTapped else NamedAnalyticsEvent.OpenAnswerTapped,
            Activity2.UserActivity,
            AnalyticsInteraction.OpenQAInteraction,
            ScreenAnalyticsEvent.OpenQaScreen,
            buildMap {
                put(ItemDimension.ProductId, answer.articleId)
                put(ItemDimension.ProductTitle, answer.title)
                put(AnalyticsParameter.Nickname, answer.author)
            }
        )
        events.post(
            NavigateToProductDetails(answer.articleId)
        )
    }
}
