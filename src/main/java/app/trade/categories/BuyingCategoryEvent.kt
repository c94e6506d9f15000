/*
 * A fixed set of buyer-side analytics labels, each object carrying the string exposed as its
 * NamedEntry name.
 */
package app.trade.categories

import app.analytics5.NamedEntry

/**
 * Being sealed, the class lists every buyer label here, so a when over these objects can be
 * exhaustive.
 */
sealed class BuyingCategoryEvent(override val name: String) : NamedEntry {
    data object CopyListing : BuyingCategoryEvent("Copy_Listing_Clicked")
    data object ViewSummary : BuyingCategoryEvent("View_Summary_Clicked")
    data object PayNow : BuyingCategoryEvent("Pay_Now_Button_Clicked")
    data object PaidManual : BuyingCategoryEvent("Paid_Button_Clicked")
    /**
     * ReceivedItemPickUp and ReceivedItemDelivery both come from the single receivedItem action;
     * the tracker picks between them by delivery type.
     */
    data object ReceivedItemPickUp : BuyingCategoryEvent("Item_Picked_Up_Button_Clicked")
    data object ReceivedItemDelivery : BuyingCategoryEvent("Received_Item_Button_Clicked")
    data object AcceptCancellation : BuyingCategoryEvent("Accept_Cancellation_Button_Clicked")
    data object RejectCancellation : BuyingCategoryEvent("Reject_Cancellation_Button_Clicked")
    data object ConfirmAcceptCancellation : BuyingCategoryEvent("Confirm_Accept_Cancellation_Button_Click")
    data object ConfirmRejectCancellation : BuyingCategoryEvent("Confirm_Reject_Cancellation_Button_Click")
    data object RateSeller : BuyingCategoryEvent("Rate_Seller_Button_Clicked")

}
