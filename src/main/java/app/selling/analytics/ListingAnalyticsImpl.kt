/*
 * Reports listing-flow actions to analytics by building CategoryAnalyticsData events and handing
 * each to an injected sink through either trackEvent or trackView. Most events go through
 * EventFactory, so they carry ListingAction.Default and the Listing screen. Several methods read
 * the current listing from listingRepository and attach its articleId only when it is
 * ListingState.Published; in any other state the ListingId entry is filtered out before sending.
 * trackListingPublished is the only suspend method, and it may send a second, boost-priced event
 * after loading attributes and boost offers.
 */
package app.selling.analytics

import analytics.events.CategoryAnalyticsData
import analytics.events.ErrorAnalyticsSink
import analytics.events.SwipeAnalyticsSink
import app.analytics5.ScreenCategory
import app.attribute.AttributeInteractor
import app.common2.Result2
import app.feedback.SeqInteraction.SeqInteractionDefault as FeedbackAction
import app.listing.format.decimalToPlainString
import app.listing3.ListingEditor
import app.listing3.ListingState
import boost.BoostSource
import galleza.ProductType

/**
 * listingRepository is read fresh on each call rather than cached, so every event reflects the
 * listing state at that moment. boostRepository and attributeRepository are used only by
 * trackListingPublished, and userCategoryAnalytics only by trackListingCategoryChanged.
 */
class ListingAnalyticsImpl(
    private val sellingCategoryAnalytics: SwipeAnalyticsSink,
    private val userCategoryAnalytics: ErrorAnalyticsSink,
    private val listingRepository: ListingEditor,
    private val boostRepository: BoostSource,
    private val attributeRepository: AttributeInteractor
) : ListingAnalytics {

    override fun trackSellingCategoryBrowsed() {
        sellingCategoryAnalytics.trackEvent(EventFactory.createEvent(ListingEvent.PictureScreenViewed))
    }

    override fun trackCategorySelected(type: ProductType, isChild: Boolean, index: Int) {
        // Booleans are sent as the strings "1" and "0", matching the flag encoding in
        // trackListingFieldsFilled.
        val isChildProductType = if (isChild) "1" else "0"
        // The value is pipe-joined with a one-based position. For example, key "k", index 0,
        // isChild true and source "s" give "k|1|1|s".
        sellingCategoryAnalytics.trackView(
            EventFactory.createEvent(
                ListingEvent.ProductTypeClicked,
                mapOf(AnalyticsKey.ProductTypeClicked to "${type.key}|${index + 1}|$isChildProductType|${type.source}")
            )
        )
    }

    override fun trackListingDetailsOpened() {
        // The safe cast yields null for any state other than Published; EventFactory then drops
        // the null entry, so the event is still sent but without a ListingId.
        val listingDetails = (listingRepository.getListing() as? ListingState.Published)
        sellingCategoryAnalytics.trackView(EventFactory.createEvent(ListingEvent.ListNextItem, mapOf(AnalyticsKey.ListingId to listingDetails?.articleId)))
    }

    override fun trackSellingCategoryDismissed() {
        sellingCategoryAnalytics.trackEvent(EventFactory.createEvent(ListingEvent.ProductTypeScreenViewed))
    }

    override fun trackUserCategoryViewed(category: String) {
        sellingCategoryAnalytics.trackView(EventFactory.createEvent(ListingEvent.BoostClicked(category)))
    }

    override fun trackAttributesOpened() {
        sellingCategoryAnalytics.trackView(EventFactory.createEvent(ListingEvent.BoostDeselected))
    }

    override fun trackBoostOpened() {
        sellingCategoryAnalytics.trackView(EventFactory.createEvent(ListingEvent.TryPublish))
    }

    override fun trackSellingCategoryConfirmed() {
        sellingCategoryAnalytics.trackEvent(EventFactory.createEvent(ListingEvent.BoostScreenViewed))
    }

    override fun trackListingSubmitted() {
        val lanbeRel = (listingRepository.getListing() as? ListingState.Published)
        sellingCategoryAnalytics.trackEvent(EventFactory.createEvent(ListingEvent.SuccessScreenViewed, mapOf(AnalyticsKey.ListingId to lanbeRel?.articleId)))
    }

    override fun trackListingPhotosAdded() {
        sellingCategoryAnalytics.trackEvent(EventFactory.createEvent(ListingEvent.AttributeScreenViewed))
    }

    override fun trackListingPreviewOpened() {
        sellingCategoryAnalytics.trackEvent(EventFactory.createEvent(ListingEvent.ConditionScreenViewed))
    }

    override fun trackListingDraftSaved() {
        val listingDetail = (listingRepository.getListing() as? ListingState.Published)
        sellingCategoryAnalytics.trackView(EventFactory.createEvent(ListingEvent.ViewItem, mapOf(AnalyticsKey.ListingId to listingDetail?.articleId)))
    }

    override fun trackPhotoUploadStarted() {
        sellingCategoryAnalytics.trackView(EventFactory.createEvent(ListingEvent.DeleteAuctionButton))
    }

    override fun trackBoostSelected() {
        sellingCategoryAnalytics.trackEvent(EventFactory.createEvent(ListingEvent.PriceScreenViewed))
    }

    override fun trackListingAttributesChanged() {
        val publishedListing = (listingRepository.getListing() as? ListingState.Published)
        sellingCategoryAnalytics.trackView(EventFactory.createEvent(ListingEvent.CardViewItem, mapOf(AnalyticsKey.ListingId to publishedListing?.articleId)))
    }

    override fun trackSearchQueryChanged(query: String) {
        // query is a non-null String, so the StepUpdated entry is always kept, even when the query
        // is empty.
        sellingCategoryAnalytics.trackView(EventFactory.createEvent(ListingEvent.ListingUpdated, mapOf(AnalyticsKey.StepUpdated to query)))
    }

    /**
     * The ListingPublished event is sent first and unconditionally, and the boost lookup follows
     * only if the listing qualifies.
     */
    override suspend fun trackListingPublished() {
        val listing = (listingRepository.getListing() as? ListingState.Published)
        sellingCategoryAnalytics.trackView(EventFactory.createEvent(ListingEvent.ListingPublished, mapOf(AnalyticsKey.ListingId to listing?.articleId)))
        // Without a published listing the method stops after the first event.
        if (listing == null) return
        // A published listing with no boostOption sends no BoostBought event.
        val boostSelected = listing.boostOption ?: return
        // The event carries the selected boost's trackingPrefix, while the price is taken from the
        // freshly loaded offer below.
        val event = ListingEvent.BoostBought(boostSelected.trackingPrefix)
        val productType = listing.productType
        // The bought boost's price is only tracked when the attributes and boost offers load successfully
        @Suppress("UNCHECKED_CAST")
        val attributeName = (attributeRepository.observeName(productType.key) as? Result2.Success<*> ?: return).data as Map<String, app.attribute.AttributeState>
        val offers = (boostRepository.loadBoosts(
            productType,
            listing.attributes,
            attributeName
        ) as? Result2.Success ?: return).data
        // Offers are matched to the selection by key; if the selected boost is absent from the
        // loaded list, no price event is sent.
        val offer = offers.find { it.key == boostSelected.key } ?: return
        // The price is rendered with decimalToPlainString before being sent as the BoostPrice
        // string.
        sellingCategoryAnalytics.trackView(
            EventFactory.createEvent(
                event,
                mapOf(AnalyticsKey.BoostPrice to offer.price.decimalToPlainString())
            )
        )
    }

    override fun trackCategoryPickerCancelled() {
        sellingCategoryAnalytics.trackEvent(EventFactory.createEvent(ListingEvent.DescriptionScreenViewed))
    }

    override fun trackListingSaveFailed() {
        sellingCategoryAnalytics.trackEvent(EventFactory.createEvent(ListingEvent.TitleScreenViewed))
    }

    override fun trackListingDiscarded() {
        sellingCategoryAnalytics.trackView(EventFactory.createEvent(ListingEvent.TitleAiClicked))
    }

    override fun trackListingPhotoRemoved() {
        sellingCategoryAnalytics.trackView(EventFactory.createEvent(ListingEvent.DescriptionAiClicked))
    }

    override fun trackLanbeRelOpened() {
        sellingCategoryAnalytics.trackEvent(EventFactory.createEvent(ListingEvent.SummaryScreenViewed))
    }

    override fun trackLanbeRelClosed() {
        sellingCategoryAnalytics.trackEvent(EventFactory.createEvent(ListingEvent.DeliveryScreenViewed))
    }

    override fun trackListingTitleEdited() {
        sellingCategoryAnalytics.trackView(EventFactory.createEvent(ListingEvent.SummaryEditClicked))
    }

    override fun trackListingCategoryChanged() {
        val lanbeRel = (listingRepository.getListing() as? ListingState.Published)
        // This event goes to userCategoryAnalytics and uses FeedbackAction instead of
        // ListingAction.Default, so it builds CategoryAnalyticsData directly and repeats
        // EventFactory's null filtering inline.
        userCategoryAnalytics.trackView(
            CategoryAnalyticsData(
                ListingEvent.FeedbackRatingShown,
                FeedbackAction,
                ScreenCategory.Listing,
                mapOf(AnalyticsKey.ListingId to lanbeRel?.articleId).filterValues { it != null } as Map<app.analytics5.NamedKey, Any>
            )
        )
    }

    override fun trackListingPriceEdited() {
        sellingCategoryAnalytics.trackView(EventFactory.createEvent(ListingEvent.PriceAddAuctionButton))
    }

    override fun trackListingLocationEdited() {
        sellingCategoryAnalytics.trackEvent(EventFactory.createEvent(ListingEvent.TimingScreenViewed))
    }

    override fun trackListingDescriptionEdited() {
        sellingCategoryAnalytics.trackView(EventFactory.createEvent(ListingEvent.DeleteFixedPriceButton))
    }

    override fun trackListingConditionEdited() {
        sellingCategoryAnalytics.trackView(EventFactory.createEvent(ListingEvent.PriceAddFixedPriceButton))
    }

    override fun trackListingFieldsFilled(keyPosition: Int, key: String, value: String, source: String, isDemandAttribute: Boolean, index: Int) {
        // The isDemandAttribute flag is encoded as "1" or "0", as in trackCategorySelected.
        val isDemandAttributeValue = if (isDemandAttribute) "1" else "0"
        // Two pipe-joined entries are sent, each with positions shifted to start at one. For
        // example, value "v", keyPosition 2, isDemandAttribute false and source "s" give
        // "v|3|0|s"; key "c" with index 0 gives "c|1".
        sellingCategoryAnalytics.trackView(
            EventFactory.createEvent(
                ListingEvent.AttributeClicked,
                mapOf(
                    AnalyticsKey.AttributeValueClicked to "$value|${keyPosition + 1}|$isDemandAttributeValue|$source",
                    AnalyticsKey.AttributeKey to "$key|${index + 1}",
                )
            )
        )
    }
}
