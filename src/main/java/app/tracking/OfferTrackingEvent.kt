/*
 * Defines the closed set of offer tracking events. Each event is a singleton that carries the name
 * string it reports through NamedEntry. Because the class is sealed, a when over
 * OfferTrackingEvent can be exhaustive without an else branch.
 */
package app.tracking

import app.analytics5.NamedEntry

/**
 * The string passed here is what gets reported, so renaming an object leaves the reported name
 * unchanged, while editing the string changes it.
 */
internal sealed class OfferTrackingEvent(override val name: String) : NamedEntry {
    data object BuyerConditionAccepted : OfferTrackingEvent("Buyer_Condition_Accepted")
    data object SellerConditionAccepted : OfferTrackingEvent("Seller_Condition_Accepted")
    /**
     * Several Kotlin names and their reported strings differ in wording, so match reported events
     * by the string, not by the object name.
     */
    data object TooLowOffer : OfferTrackingEvent("Error_Offer_Lower_30")
    data object OpenOfferWrongUser : OfferTrackingEvent("Open_Offer_Wrong_Account")
    data object ErrorSubmittingOffer : OfferTrackingEvent("Error_Post_Buyer_Condition")
    data object MakeAnOfferTapped : OfferTrackingEvent("Make_An_Offer_Tapped")
    data object OfferAccepted : OfferTrackingEvent("Offer_Accepted")
    data object OfferRejected : OfferTrackingEvent("Offer_Rejected")
    data object OfferSubmitted : OfferTrackingEvent("Offer_Submitted")

    /**
     * Using data object gives each event a readable toString and value-based equality.
     */
    data object DialogDisplayedMakeAnOffer : OfferTrackingEvent("Popup_Displayed_Offer_Open")

    data object MaoDeliveryMethodChanged : OfferTrackingEvent("MAO_Delivery_Method_Changed")

    data object MakeAnOfferDisplayed : OfferTrackingEvent("Make_An_Offer_Displayed")

    data object MakeAnOfferViewed : OfferTrackingEvent("Make_An_Offer_Viewed")

    data object RejectOfferTapped : OfferTrackingEvent("Reject_Offer_Tapped")

    data object RelistItemTapped : OfferTrackingEvent("Relist_Item_Tapped")

    data object RespondToPriceOfferTapped : OfferTrackingEvent("Respond_Price_Offer_Tapped")

    data object AcceptOfferTapped : OfferTrackingEvent("Accept_Offer_Tapped")

    data object SendOfferToSellerTapped : OfferTrackingEvent("Send_Offer_To_Seller_Tapped")
}
