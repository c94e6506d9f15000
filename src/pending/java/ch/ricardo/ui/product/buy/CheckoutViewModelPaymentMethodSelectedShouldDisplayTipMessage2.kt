/*
 * A mutable property reference to productInformation, bound to one CheckoutViewModel, with get and
 * set going straight to the property.
 */
package ch.ricardo.ui.product.buy

import ch.ricardo.data.models.response.product.Product
import kotlin.jvm.internal.MutablePropertyReference0Impl

class CheckoutViewModelPaymentMethodSelectedShouldDisplayTipMessage2(private val model: CheckoutViewModel) :
    MutablePropertyReference0Impl(
        model,
        CheckoutViewModel::class.java,
        "productInformation",
        "getProductInformation()Lch/ricardo/data/models/response/product/Product;",
        0
    ) {
    override fun get() = model.productInformation

    override fun set(`value`: Any?) {
        // Passing null or a non-Product value makes this cast throw.
        model.productInformation = `value` as Product
    }
}
