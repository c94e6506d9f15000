/*
 * Starts a quantity change by running CheckoutViewModelOnQuantityChange11 on the model's
 * defaultDispatcher; that step reads model and newQuantity back from this object.
 */
package ch.ricardo.ui.product.buy

import kotlinx.coroutines.withContext

class CheckoutViewModelOnQuantityChange1(val model: CheckoutViewModel, val newQuantity: Int) {

    suspend operator fun invoke() {
        withContext(model.defaultDispatcher) {
            CheckoutViewModelOnQuantityChange11(this@CheckoutViewModelOnQuantityChange1)()
        }
    }
}
