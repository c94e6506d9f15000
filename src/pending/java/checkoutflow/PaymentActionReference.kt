/*
 * Presents a single-argument callback as a function reference whose target and behaviour depend on
 * kind. Kind 0 forwards a String order id to CheckoutOutActions.managePurchase. Any other kind
 * casts its argument to a Number and, only when that number is 1, launches
 * ContinueToPaymentTracking on a CheckoutViewModel.
 */
package checkoutflow

import checkoutui.CheckoutViewModel
import checkoutui.ContinueToPaymentTracking
import kotlin.jvm.internal.FunctionReferenceImpl

// Kind 1 references trackContinueToPayment, any other kind managePurchase
class PaymentActionReference(
    target: Any?,
    val kind: Int,
) : FunctionReferenceImpl(
    1,
    target,
    if (kind == 1) CheckoutViewModel::class.java else CheckoutOutActions::class.java,
    if (kind == 1) "trackContinueToPayment" else "managePurchase",
    if (kind == 1) "trackContinueToPayment(I)V" else "managePurchase(Ljava/lang/String;)V",
    0,
), Function1<Any?, Unit> {
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val orderId = p as String
                (receiver as CheckoutOutActions).managePurchase(orderId)
            }
            else -> {
                // A non-numeric argument throws ClassCastException here. invoke(1) launches
                // tracking, while invoke(0) or invoke(2) does nothing.
                val index = (p as Number).toInt()
                val vm = receiver as CheckoutViewModel
                if (index == 1) {
                    vm.launchSafely(ContinueToPaymentTracking(vm, null))
                }
            }
        }
    }
}
