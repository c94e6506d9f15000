/*
 * A fixed set of seller-side analytics labels; ViewSummary uses the same name string as the buyer
 * event.
 */
package app.trade.categories

import app.analytics5.NamedEntry

sealed class SellingCategoryEvent(override val name: String) : NamedEntry {
    data object ViewSummary : SellingCategoryEvent("View_Summary_Clicked")
    data object PaymentReceived : SellingCategoryEvent("Received_Payment_Button_Clicked")
    /**
     * ItemHandedOver and ItemSentDelivery both come from deliverItem, split by delivery type.
     */
    data object ItemHandedOver : SellingCategoryEvent("Item_Handed_Over_Button_Clicked")
    data object ItemSentDelivery : SellingCategoryEvent("Item_Sent_Button_Clicked")
    data object RateBuyer : SellingCategoryEvent("Rate_Buyer_Button_Clicked")
}
