package solbeRa

import ch.ricardo.qna.data.OpenQuestionAnswer

import app.analytics5.Activity2
import app.analytics5.HitKind
import app.analytics5.ItemDimension
import app.analytics.events2.NamedAnalyticsEvent
import app.analytics.events2.ScreenAnalyticsEvent
import app.analytics4.AnalyticsInteraction
import app.analytics4.AnalyticsParameter

class OpenQuestionsClickHandler(
    private val viewModel: SolbeRaViewModel
) : (OpenQuestionAnswer) -> Unit {

    override fun invoke(answer: OpenQuestionAnswer): Unit = viewModel.run {
        // The event name depends on isQuestion. Product id, title and author nickname are sent as
        // parameters. Reporting happens before navigation is emitted.
        analyticsManager.report(
            hitKind = HitKind.EventHit,
            namedEvent = if (answer.isQuestion) NamedAnalyticsEvent.OpenQuestionTapped else NamedAnalyticsEvent.OpenAnswerTapped,
            userActivity = Activity2.UserActivity,
            interaction = AnalyticsInteraction.OpenQAInteraction,
            screenEvent = ScreenAnalyticsEvent.OpenQaScreen,
            eventParams = buildMap {
                put(ItemDimension.ProductIdDimension, answer.articleId)
                put(ItemDimension.ProductTitleDimension, answer.title)
                put(AnalyticsParameter.Nickname, answer.author)
            }
        )

        // Questions and answers both navigate to the product page of their article.
        events.emit(
            NavigateToProductDetails(answer.articleId)
        )
    }
}
