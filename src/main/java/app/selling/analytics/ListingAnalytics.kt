/*
 * Declares the listing flow's tracking calls, so callers depend on this interface rather than on
 * an analytics sink. Each method carries only the values its event needs, and most take none.
 */
package app.selling.analytics

import galleza.ProductType

/**
 * The listing flow's analytics (written from ListingAnalyticsImpl's overrides): each call sends one listing event.
 */
interface ListingAnalytics {
    fun trackSellingCategoryBrowsed()

    /**
     * The values are passed as given; nothing here fixes whether index counts from zero.
     */
    fun trackCategorySelected(type: ProductType, isChild: Boolean, index: Int)

    fun trackListingDetailsOpened()

    fun trackSellingCategoryDismissed()

    fun trackUserCategoryViewed(category: String)

    fun trackAttributesOpened()

    fun trackBoostOpened()

    fun trackSellingCategoryConfirmed()

    fun trackListingSubmitted()

    fun trackListingPhotosAdded()

    fun trackListingPreviewOpened()

    fun trackListingDraftSaved()

    fun trackPhotoUploadStarted()

    fun trackBoostSelected()

    fun trackListingAttributesChanged()

    fun trackSearchQueryChanged(query: String)

    /**
     * Unlike every other method here it suspends, so it can only be called from a coroutine or
     * another suspend function.
     */
    suspend fun trackListingPublished()

    fun trackCategoryPickerCancelled()

    fun trackListingSaveFailed()

    fun trackListingDiscarded()

    fun trackListingPhotoRemoved()

    fun trackLanbeRelOpened()

    fun trackLanbeRelClosed()

    fun trackListingTitleEdited()

    fun trackListingCategoryChanged()

    fun trackListingPriceEdited()

    fun trackListingLocationEdited()

    fun trackListingDescriptionEdited()

    fun trackListingConditionEdited()

    /**
     * All six values describe one filled field and are passed as given.
     */
    fun trackListingFieldsFilled(keyPosition: Int, key: String, value: String, source: String, isDemandAttribute: Boolean, index: Int)
}
