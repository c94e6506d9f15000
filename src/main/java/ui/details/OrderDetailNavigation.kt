/*
 * Callbacks for opening the order's sheets and moving to related screens; implementers decide how
 * each one is shown.
 */
package ui.details

interface OrderDetailNavigation {
    fun openAcceptCancelSaleSheet()
    fun openPaymentDetailsSheet()
    fun openRejectCancelSaleSheet()
    fun navigateToSummary()
    fun navigateToHelpCenter()
    fun navigateToCheckout()
    fun navigateToRating()
}
