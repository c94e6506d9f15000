package checkoutflow

/**
 * What the checkout's screens ask of the activity that hosts them (CheckoutActivity): pages outside the
 * checkout, the home screen, the bought order, and leaving the checkout.
 */
interface CheckoutOutActions {
    fun openCompleteProfile()
    fun openPhoneVerification()
    fun openHome()
    fun openManagePurchase(orderId: String)
    fun closeFeature()
}
