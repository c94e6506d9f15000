package qnaanalytics

import analytics2.AdEventSink
import app.analytics5.Activity2
import app.analytics5.HitKind
import app.analytics5.ItemDimension
import app.analytics5.NamedEntry
import app.analytics5.NamedKey
import app.analytics5.ScreenCategory
import app.tracking.TrackingInteraction

/**
 * The product page's question and answer events, as PDP interactions of the buying activity with the article's id
 * (and, for a question, the article's tracking label).
 */
class QnAAnalyticsImpl(private val analyticsManager: AdEventSink) : QnAAnalytics {

    private object QuestionPosted : NamedEntry {
        override val name = "Question_Posted"
    }

    private object AnswerPosted : NamedEntry {
        override val name = "Answer_Posted"
    }

    private object Label : NamedKey {
        override val name = "label"
    }

    override fun trackQuestionPosted(articleId: String, label: String) =
        report(QuestionPosted, mapOf(ItemDimension.ProductId to articleId, Label to label))

    override fun trackAnswerPosted(articleId: String) = report(AnswerPosted, mapOf(ItemDimension.ProductId to articleId))

    private fun report(entry: NamedEntry, payload: Map<NamedKey, Any>) =
        AdEventSink.AdEventSinkDefaults.reportEventWithDefaults(
            analyticsManager, HitKind.EventHit, entry, Activity2.BuyingActivity, TrackingInteraction.PDPInteraction,
            ScreenCategory.PDP, payload,
        )
}
