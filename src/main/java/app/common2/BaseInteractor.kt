package app.common2

import app.checkout.order.PaymentMethod
import app.user.UserSession
import base.BaseInteractorContract
import checkout.buynow.PaymentStepData
import checkout.completion.payment.CompletionInteractor
import kotlinx.coroutines.flow.Flow
import orders.CheckoutRepository

/**
 * What the checkout's payment steps (buy now, pay an order) share: their payment options and the choice of one,
 * and whether the signed-in user pays a bank transfer through the payment slip (written from its subclasses'
 * calls).
 */
abstract class BaseInteractor(
    private val userSession: UserSession,
    private val checkoutRepository: CheckoutRepository,
    protected val completion: CompletionInteractor,
) : BaseInteractorContract {

    abstract fun getPaymentStepData(id: String): Flow<Result2<PaymentStepData>>

    abstract suspend fun onPaymentOptionSelected(paymentType: PaymentMethod)

    /** Whether the order's bank transfer goes through the payment slip (the user's setting at the backend). */
    suspend fun checkTorlazoPayment(orderId: String): Boolean =
        checkoutRepository.isTorlazoPayment(userSession.getToken().orEmpty(), userSession.getUserId())
}
