/*
 * A function reference to trackOrderCreationSuccess, bound to one CheckoutViewModel and usable as
 * an (Order) -> Unit callback. The owner, name and signature overrides describe the target for
 * reflection.
 */
package ch.ricardo.ui.product.buy

import ch.ricardo.data.models.response.buy.Order
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection

class CheckoutViewModelPurchaseWithBankTransfer1Result1(private val model: CheckoutViewModel) :
    FunctionReference(1, model), (Order) -> Unit {
    override fun getOwner() = Reflection.getOrCreateKotlinClass(CheckoutViewModel::class.java)

    override fun invoke(receiver: Order) {
        model.trackOrderCreationSuccess(receiver)
    }

    override fun getName() = "trackOrderCreationSuccess"

    override fun getSignature() = "trackOrderCreationSuccess(Lch/ricardo/data/models/response/buy/Order;)V"

}
