/*
 * Seller-side trade actions: payment receipt and item hand-off, plus summary and rating.
 */
package app.trade.categories

interface SellingCategoryActions : SummaryAndRatingActions {
    fun receivedPayment()
    fun deliverItem(type: Long)
}
