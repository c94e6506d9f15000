/*
 * Last step of a quantity change: calls onQuantityUpdated on the model, reached through the outer
 * step.
 */
package ch.ricardo.ui.product.buy

class CheckoutViewModelOnQuantityChange111(private val `$nestedReceiver`: CheckoutViewModelOnQuantityChange11) {

    suspend operator fun invoke() {
        `$nestedReceiver`.outer.model.onQuantityUpdated()
    }
}
