/*
 * Lists the listing-flow analytics events as a closed set, each carrying the event name it reports
 * through NamedEntry. Most are fixed singletons. The two boost events are data classes whose name
 * is built from a caller-supplied prefix, so two instances with equal prefixes compare equal.
 */
package app.selling.analytics

import app.analytics5.NamedEntry

sealed class ListingEvent(override val name: String) : NamedEntry {

    /**
     * The name is fixed at construction by String.format. For example, prefix "Home" gives
     * "Home_Promo_Clicked". The prefix is a format argument, not the format itself, so a % inside
     * it is inserted literally.
     */
    data class BoostClicked(val trackingPrefix: String) :
        ListingEvent("%s_Promo_Clicked".format(trackingPrefix))

    /**
     * Uses the same scheme as BoostClicked with the "_Promo_Bought" suffix, so a click and a
     * purchase made with one prefix share their leading part.
     */
    data class BoostBought(val trackingPrefix: String) :
        ListingEvent("%s_Promo_Bought".format(trackingPrefix))

    data object BoostDeselected : ListingEvent("Cancel_Clicked")

    /**
     * Most screen-view names follow Listing_Form_<screen>_Screen_Viewed. SuccessScreenViewed drops
     * the Form segment, so matching on that prefix does not cover it.
     */
    data object TitleScreenViewed : ListingEvent(
        "Listing_Form_Title_Screen_Viewed"
    )

    data object AttributeScreenViewed : ListingEvent(
        "Listing_Form_Att_Types_Screen_Viewed"
    )

    data object AttributeClicked : ListingEvent("Listing_Attribute_Clicked")

    data object ProductTypeScreenViewed : ListingEvent(
        "Listing_Form_Product_Type_Screen_Viewed"
    )

    data object ProductTypeClicked : ListingEvent("Product_Type_Clicked")

    data object DeliveryScreenViewed : ListingEvent(
        "Listing_Form_Shipping_Screen_Viewed"
    )

    data object NewListing : ListingEvent("Listing_Process_Started")

    data object TipsScreenViewed : ListingEvent(
        "Listing_Form_Tips_Screen_Viewed"
    )

    data object PictureScreenViewed : ListingEvent(
        "Listing_Form_Picture_Screen_Viewed"
    )

    data object TitleAiClicked : ListingEvent("MarketAI_Generate_Title_Clicked")

    data object DescriptionAiClicked : ListingEvent("MarketAI_Generate_Description_Clicked")

    data object ViewItem : ListingEvent("View_Item_Button_Clicked")

    data object DeleteFixedPriceButton : ListingEvent("Delete_Fixed_Price_Button_Clicked")

    data object DeleteAuctionButton : ListingEvent("Delete_Auction_Price_Button_Clicked")

    data object PriceAddFixedPriceButton : ListingEvent("Add_Fixed_Price_Button_Clicked")

    data object PriceAddAuctionButton : ListingEvent("Add_Auction_Button_Clicked")

    data object SummaryEditClicked : ListingEvent("Edit_Before_Listing_Clicked")

    /**
     * TryPublish and ListingPublished report different names, so they are counted as separate
     * events.
     */
    data object TryPublish : ListingEvent("TryPublish")

    data object ListingPublished : ListingEvent("Publish")

    data object ListingUpdated : ListingEvent("Listing_Updated_Before_Publish")

    data object FeedbackRatingShown : ListingEvent("SEQ_Rating_Shown")

    data object ConditionScreenViewed : ListingEvent(
        "Listing_Form_Condition_Screen_Viewed"
    )

    data object DescriptionScreenViewed : ListingEvent(
        "Listing_Form_Desc_Screen_Viewed"
    )

    data object TimingScreenViewed : ListingEvent(
        "Listing_Form_Timing_Screen_Viewed"
    )

    data object SummaryScreenViewed : ListingEvent(
        "Listing_Form_Summary_Screen_Viewed"
    )

    data object SuccessScreenViewed : ListingEvent(
        "Listing_Success_Screen_Viewed"
    )

    data object BoostScreenViewed : ListingEvent(
        "Listing_Form_Promo_Screen_Viewed"
    )

    data object PriceScreenViewed : ListingEvent(
        "Listing_Form_Price_Screen_Viewed"
    )

    data object CardViewItem : ListingEvent("Item_Card_Clicked")

    data object ListNextItem : ListingEvent("List_Next_Item")
}
