/*
 * Defines a closed set of singleton bidding analytics events, each reporting the fixed string
 * passed to the constructor as its NamedEntry name. Callers pick an object, and the tracking layer
 * reads that string.
 */
package app.auction.tracking

import app.analytics5.NamedEntry

/**
 * The name is a final constructor property, so each object's reported string is set where it is
 * declared and no subclass can override it.
 */
sealed class BiddingEvent(final override val name: String) : NamedEntry {

    data object TryAgainTapped : BiddingEvent("Try_Again_Tapped")
    data object BidConfirmationButtonClicked : BiddingEvent("BID_Confirmation_Button_Clicked")
    data object BIDAndConfirmButtonTapped : BiddingEvent("BID_And_Confirm_Button_Tapped")

    data object ErrorDialogDisplayed : BiddingEvent("Error_Dialog_Displayed")
    data object FirstBidRegistered : BiddingEvent("First_Bid_Registered")
    data object FollowingBidRegistered : BiddingEvent("Following_Bid_Registered")
    data object TopBidderDialogDisplayed : BiddingEvent("Top_Bidder_Dialog_Displayed")

    data object OutbidDialogDisplayed : BiddingEvent("Outbid_Dialog_Displayed")

    data object SetAutomaticBiddingTapped : BiddingEvent("Set_Automatic_Bidding_Tapped")
    data object LoweringMaxBidRegistered : BiddingEvent("Lowering_Max_Bid_Registered")
    data object RaisingMaxBidRegistered : BiddingEvent("Raising_Max_Bid_Registered")
    data object MaxBidButtonTapped : BiddingEvent("Max_Bid_Button_Tapped")

    /**
     * The reported string is SEQ_Rating_Shown and does not come from the object's identifier, so
     * renaming the object keeps the event name the same.
     */
    data object FeedbackRatingShown : BiddingEvent("SEQ_Rating_Shown")

    data object BiddingDeliveryMethodChanged : BiddingEvent("Bidding_Delivery_Method_Changed")
    /**
     * Strings are sent exactly as written, casing included, so changing a letter's case here
     * creates a different event name.
     */
    data object BidConfirmationDialogDisplayed : BiddingEvent("Bid_Confirmation_Dialog_displayed")

}
