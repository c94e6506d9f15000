/*
 * Buyer-side trade actions: payment, receipt and cancellation steps added to the shared summary
 * and rating actions.
 */
package app.trade.categories

interface BuyingCategoryActions : SummaryAndRatingActions {
    fun payNow()
    fun paidManual()
    fun copyListing()
    fun receivedItem(type: Int)
    fun acceptCancellation()
    fun rejectCancellation()
    fun confirmAcceptCancellation()
    fun confirmRejectCancellation()
}
