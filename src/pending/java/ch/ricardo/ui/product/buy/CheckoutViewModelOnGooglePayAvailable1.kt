/*
 * Places a Google Pay purchase through the model's checkout interactor using the model's user,
 * product, total, quantity, shipping address and the given payment data; results passed to the
 * callback go to handlePurchaseResult, and the returned result goes to handleChargeStatus.
 */
package ch.ricardo.ui.product.buy

import com.google.android.gms.wallet.PaymentData

class CheckoutViewModelOnGooglePayAvailable1(private val model: CheckoutViewModel, private val paymentData: PaymentData) {

    suspend operator fun invoke() {

        val result = model.checkoutInteractor.purchaseWithGooglePay(
            model.userInformation.userId,
            model.purchaseInformation.productId,
            model.totalAmount,
            model.quantity,
            paymentData,
            model.getShippingAddress(), { purchaseResult -> model.handlePurchaseResult(purchaseResult) })

        model.handleChargeStatus(result)
    }
}
