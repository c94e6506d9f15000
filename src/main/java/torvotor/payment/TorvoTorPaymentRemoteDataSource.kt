/*
 * Sends payment requests to the backend through PaymentService and hands back the raw responses.
 * Each call runs inside apiErrorWrapperContract.wrapApiError: configuration and status lookups
 * pass no extra mappers, while the two payment calls pass an OrderAlreadyPaidErrorMapper. The
 * payment calls first read the user id from the session and throw SilentIoException when it is
 * missing, then send a request body whose return URL is built from the order id. The class keeps
 * no state beyond its injected collaborators.
 */
package torvotor.payment

import app.apierror.ApiErrorWrapper
import app.error.OrderAlreadyPaidErrorMapper
import app.errors2.SilentIoException
import app.user.UserSession
import checkout.di.AdyenWebUserAgent
import com.adyen.checkout.components.core.PaymentMethod
import torvotor.api.PaymentService
import ch.ricardo.checkout.payment.data.torvotor.network.CreditCardData
import ch.ricardo.checkout.payment.data.torvotor.network.CreditCardPaymentRequestBody
import ch.ricardo.checkout.payment.data.torvotor.network.PaymentDetailsRequestBody
import ch.ricardo.checkout.payment.data.torvotor.network.PaymentResponse
import ch.ricardo.checkout.payment.data.torvotor.network.TwintPaymentRequestBody

class TorvoTorPaymentRemoteDataSource(
    private val paymentService: PaymentService,
    private val userSessionManager: UserSession,
    private val adyenWebUserAgent: AdyenWebUserAgent,
    private val apiErrorWrapperContract: ApiErrorWrapper
) : RemoteDataSource {

    override suspend fun getCreditCardConfiguration(): PaymentMethod {
        // The empty list means only the wrapper's own error handling applies to this call.
        return apiErrorWrapperContract.wrapApiError(emptyList()) {
            paymentService.getCreditCardConfiguration()
        }
    }

    /**
     * The return type is inferred from postPaymentDetails, and the response is passed through
     * unchanged.
     */
    override suspend fun checkPaymentStatus(orderId: String, payinId: String, redirectResult: String) =
        apiErrorWrapperContract.wrapApiError(emptyList()) {
            val body = PaymentDetailsRequestBody(
                payinId = payinId,
                redirectResult = redirectResult
            )
            paymentService.postPaymentDetails(
                orderId,
                paymentDetailsRequestBody = body
            )
        }

    // Payment calls map their API errors through the payment-specific mapper
    override suspend fun makeTwintPayment(
        orderId: String
    ): PaymentResponse = apiErrorWrapperContract.wrapApiError(listOf(OrderAlreadyPaidErrorMapper())) {
        // A null user or a null userId stops the call before any request is sent, and the
        // exception is thrown inside the wrapper block.
        val userId = userSessionManager.getUser()?.userId
            ?: throw SilentIoException

        val body = TwintPaymentRequestBody(
            userId = userId,
            returnUrl = "marketplace://payment-status/$orderId?existingOrder=true"
        )
        paymentService.postTwintPayment(
            orderId,
            paymentRequestBody = body
        )
    }

    override suspend fun makeCreditCardPayment(
        orderId: String,
        data: CreditCardData
    ): PaymentResponse = apiErrorWrapperContract.wrapApiError(listOf(OrderAlreadyPaidErrorMapper())) {
        val userId = userSessionManager.getUser()?.userId
            ?: throw SilentIoException
        // Only the card request carries a user agent, and the Twint request sends none.
        val userAgent = adyenWebUserAgent.userAgent

        // creditCardInfo is forwarded exactly as the repository built it, so this layer never
        // reads or changes the card fields.
        val body = CreditCardPaymentRequestBody(
            userId = userId,
            returnUrl = "marketplace://payment-status/$orderId?existingOrder=true",
            creditCardInfo = data
        )

        paymentService.postCreditCardPayment(
            orderId,
            paymentRequestBody = body,
            userAgent = userAgent
        )
    }
}
