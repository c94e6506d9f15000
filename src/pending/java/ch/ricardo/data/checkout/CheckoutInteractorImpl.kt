/*
 * Places an order for the session's user through CheckoutRepository and reports whether TorlaZo
 * payment is available for it. Every entry point first reads the user id from UserSessionManager
 * and throws UserNotLoggedInException when there is none. createOrderInformation makes one
 * repository call for CASH and DESCRIPTION. For BANK it makes a second call, hasTorlazoPayment,
 * keyed by the order's checkoutId. isTorlazoPayment runs that same lookup for an existing
 * checkoutId.
 */
package ch.ricardo.data.checkout

import ch.ricardo.data.exceptions.UserNotLoggedInException
import ch.ricardo.data.models.ShippingOption
import ch.ricardo.data.models.request.address.ShippingAddress
import ch.ricardo.data.models.response.product.PaymentOption
import interactor.CheckoutInteractor
import interactor.CheckoutResult
import java.math.BigDecimal
import repository.CheckoutRepository
import session.UserSessionManager

internal class CheckoutInteractorImpl(
    private val checkoutRepository: CheckoutRepository,
    private val userSessionManager: UserSessionManager,
) : CheckoutInteractor {
    override suspend fun createOrderInformation(
        checkoutId: String,
        comment: String,
        amount: BigDecimal,
        quantity: Int,
        paymentOption: PaymentOption,
        shippingOption: ShippingOption,
        shippingAddress: ShippingAddress,
    ): CheckoutResult {
        // A missing user id aborts before any repository call, so no order is created for an
        // anonymous session.
        val userId = userSessionManager.getUserId() ?: throw UserNotLoggedInException

        val order = checkoutRepository.createOrder(
            userId = userId,
            checkoutId = checkoutId,
            comment = comment,
            amount = amount,
            quantity = quantity,
            shippingOption = shippingOption,
            shippingAddress = shippingAddress,
        )

        // paymentOption is not passed to createOrder; it only decides how the result is built
        // here. The when has no else, so a new PaymentOption value stops compilation until it is
        // handled.
        return when (paymentOption) {
            PaymentOption.CASH, PaymentOption.DESCRIPTION -> CheckoutResult(
                checkoutId = order.checkoutId,
                isTorlaZoAvailable = false,
            )

            PaymentOption.BANK -> CheckoutResult(
                checkoutId = order.checkoutId,
                isTorlaZoAvailable = checkoutRepository.hasTorlazoPayment(
                    userId = userId,
                    checkoutId = order.checkoutId,
                ),
            )
        }
    }

    override suspend fun isTorlazoPayment(checkoutId: String): Boolean {
        // The same login check as createOrderInformation; the caller's checkoutId is queried as
        // given.
        val userId = userSessionManager.getUserId() ?: throw UserNotLoggedInException
        return checkoutRepository.hasTorlazoPayment(userId = userId, checkoutId = checkoutId)
    }
}
