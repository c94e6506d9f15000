/*
 * Defines a closed set of analytics events, each a singleton that passes its fixed string to the
 * base class, which exposes it as the name that NamedEntry requires.
 */
package app.tracking

import app.analytics5.NamedEntry

/**
 * Because name is final, no event can replace the string given here, and because the class is
 * sealed, a when over TrackingEvent can be exhaustive.
 */
sealed class TrackingEvent(
    final override val name: String,
) : NamedEntry {
    /**
     * As a data object, its toString gives the object's own name, while name returns the string
     * passed in.
     */
    data object BidButtonClicked : TrackingEvent("BID_Button_Clicked")

    data object BINButtonClicked : TrackingEvent("BIN_Button_Clicked")

    /**
     * The name returned is Copy_Listing_Clicked, so it does not follow the object's name.
     */
    data object ResellButtonClicked : TrackingEvent("Copy_Listing_Clicked")

    data object SellerArticlesLinkTapped : TrackingEvent("Seller_Articles_Link_Tapped")

    data object SimilarArticleTapped : TrackingEvent("Similar_Article_Tapped")

    data object PDPImagesTapped : TrackingEvent("PDP_Images_Tapped")

    data object PDPScreenViewed : TrackingEvent("PDP_Screen_Viewed")

    data object PDPUserTypeDetected : TrackingEvent("PDP_User_Type_Detected")

    data object BackToProductListingButtonTapped : TrackingEvent("Back_to_Product_Listing_Button_Tapped")

    data object OverdueFeesViewed : TrackingEvent("Overdue_Fees_Viewed")

    data object OverdueFeesPayTapped : TrackingEvent("Overdue_Fees_Pay_Tapped")

    data object ImageGalleryCloseImage : TrackingEvent("Image_Gallery_Close_Image")

    data object ImageGallerySwipeImage : TrackingEvent("Image_Gallery_Swipe_Image")

    data object MoreInfoButtonTapped : TrackingEvent("More_Info_Button_Tapped")

    data object BiddingStatus : TrackingEvent("Bidding_Status")
}
