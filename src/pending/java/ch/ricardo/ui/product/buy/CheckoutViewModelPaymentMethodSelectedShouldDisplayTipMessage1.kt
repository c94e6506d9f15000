/*
 * A mutable property reference to purchaseInformation, bound to one CheckoutViewModel: get reads
 * the property and set writes it.
 */
package ch.ricardo.ui.product.buy

import ch.ricardo.ui.product.buy.models.PurchaseInformation
import kotlin.jvm.internal.MutablePropertyReference0Impl

class CheckoutViewModelPaymentMethodSelectedShouldDisplayTipMessage1(private val model: CheckoutViewModel) :
    MutablePropertyReference0Impl(
        model,
        CheckoutViewModel::class.java,
        "purchaseInformation",
        "getPurchaseInformation()Lch/ricardo/ui/product/buy/models/PurchaseInformation;",
        0
    ) {
    override fun get() = model.purchaseInformation

    override fun set(`value`: Any?) {
        // A value of any other type, or null, makes this cast throw.
        model.purchaseInformation = `value` as PurchaseInformation
    }
}
