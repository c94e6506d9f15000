/*
 * Reports feedback screen views, completions and closes to an error analytics sink. Each call maps
 * the feedback type to a screen category and the metadata to item dimension parameters. It then
 * wraps them with the matching event entry and the single default interaction into one
 * CategoryAnalyticsData, which is sent through trackEvent.
 */
package app.feedback

import analytics.events.CategoryAnalyticsData
import analytics.events.ErrorAnalyticsSink
import app.analytics5.ItemDimension
import app.analytics5.NamedKey
import app.analytics5.NamedEntry
import app.analytics5.ScreenCategory
import ch.ricardo.feedback.domain.model.FeedbackMetadata
import ch.ricardo.feedback.domain.model.FeedbackType

class FeedbackAnalyticsTracker(private val userCategoryAnalytics: ErrorAnalyticsSink) : FeedbackTracker {

    override fun trackScreenCompleted(type: FeedbackType, metadata: FeedbackMetadata) {
        userCategoryAnalytics.trackEvent(
            buildEvent(
                entry = SeqScreenEvent.ScreenCompleted,
                screen = type.toEventCategory(),
                args = metadata.buildMetadataParams()
            )
        )
    }

    override fun trackScreenClosed(type: FeedbackType, metadata: FeedbackMetadata) {
        userCategoryAnalytics.trackEvent(
            buildEvent(
                entry = SeqScreenEvent.CloseScreenTapped,
                screen = type.toEventCategory(),
                args = metadata.buildMetadataParams()
            )
        )
    }

    override fun trackScreenViewed(type: FeedbackType, metadata: FeedbackMetadata) {
        userCategoryAnalytics.trackEvent(
            buildEvent(
                entry = SeqScreenEvent.ScreenViewed,
                screen = type.toEventCategory(),
                args = metadata.buildMetadataParams()
            )
        )
    }

    /**
     * Passes arguments positionally, so their order must match the CategoryAnalyticsData
     * constructor: entry, interaction, screen, then parameters.
     */
    private fun buildEvent(
        entry: NamedEntry,
        screen: ScreenCategory,
        args: Map<NamedKey, Any>
    ) =
        CategoryAnalyticsData(
            entry,
            SeqInteraction.SeqInteractionDefault,
            screen,
            args
        )

    /**
     * Bidding metadata yields the product id plus the lowercased product status name, e.g. a
     * status constant Sold is sent as sold; listing metadata yields only the product id.
     */
    private fun FeedbackMetadata.buildMetadataParams(): Map<NamedKey, Any> = when (this) {
        is FeedbackMetadata.BiddingMetadata -> mapOf(
            ItemDimension.ProductId to this.articleId,
            ItemDimension.ArticleStatus to this.productStatus.name.lowercase()
        )

        is FeedbackMetadata.ListingMetadata -> mapOf(
            ItemDimension.ProductId to this.articleId
        )
    }

    /**
     * Bidding feedback is reported under the PDP screen category, listing feedback under Listing.
     */
    private fun FeedbackType.toEventCategory() = when (this) {
        FeedbackType.Bidding -> ScreenCategory.PDP
        FeedbackType.Listing -> ScreenCategory.Listing
    }
}
