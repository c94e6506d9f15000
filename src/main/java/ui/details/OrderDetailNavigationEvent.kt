/*
 * A closed set of navigation requests from the order detail screen, so a `when` over it can cover
 * every case without an else branch. Most cases carry no data; the web view and dispute cases
 * carry what their target needs.
 */
package ui.details

import java.net.URLEncoder

sealed class OrderDetailNavigationEvent {
    data object NavigateToSummary : OrderDetailNavigationEvent()
    data class NavigateToWebView(val url: String) : OrderDetailNavigationEvent()
    data object OpenAcceptCancelSaleSheet : OrderDetailNavigationEvent()
    data object OpenRejectCancelSaleSheet : OrderDetailNavigationEvent()
    data object OpenPaymentDetailsSheet : OrderDetailNavigationEvent()
    data object OpenDorraZoSheet : OrderDetailNavigationEvent()
    data object NavigateToHelpCenter : OrderDetailNavigationEvent()
    data object NavigateToCheckout : OrderDetailNavigationEvent()
    data object NavigateToRating : OrderDetailNavigationEvent()
    data object NavigateToCancelSale : OrderDetailNavigationEvent()
    data object NavigateToCopyResell : OrderDetailNavigationEvent()
    data object NavigateToCopyRelist : OrderDetailNavigationEvent()
    data class NavigateToDispute(
        val orderId: String,
        val sellerEmail: String,
        val buyerEmail: String
    ) : OrderDetailNavigationEvent() {
        /**
         * Built once, when the event is created. Each value is URL-encoded as UTF-8 so that
         * characters such as '&' cannot break the query. For example, orderId "a&b" becomes
         * "a%26b" and a space becomes '+'. This value is not part of equals, which compares only
         * the three constructor values.
         */
        val disputeUrl: String =
            "https://form.jotform.com/FORM_ID?orderID=${URLEncoder.encode(orderId, "UTF-8")}&sellerEmail=${URLEncoder.encode(sellerEmail, "UTF-8")}&buyerEmail=${URLEncoder.encode(buyerEmail, "UTF-8")}&env=prod"
    }
}
