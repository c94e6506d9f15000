/*
 * Implements CompletionRemoteDataSource over CompletionService. Each call runs inside
 * userSessionManager.withToken, whose token goes into the request as authToken, and the service
 * call itself runs inside apiErrorWrapperContract.wrapApiError, so the returned response comes
 * from that wrapper. The two calls differ in the error matchers they hand to it.
 */
package checkout.completion.payment

import app.apierror.ApiErrorWrapper
import app.featureflags.FeatureFlags
import app.user.UserSession
import ch.ricardo.checkout.common.data.order.TransactionMethod
import ch.ricardo.checkout.completion.data.network.CreateOrderRequest
import ch.ricardo.checkout.completion.data.network.CreateOrderResponse
import ch.ricardo.checkout.completion.data.network.PaymentOptionsRequest
import ch.ricardo.checkout.completion.data.network.PaymentOptionsResponse
import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.request.checkout.DeliveryOption
import ch.ricardo.shared.data.models.request.address.ShippingAddress
import completionservice.CompletionService
import errormatchers.ApiErrorMatcher
import money2.Currency as Money

internal class CompletionRemoteDataSourceImpl(
    private val completionService: CompletionService,
    private val userSessionManager: UserSession,
    private val apiErrorWrapperContract: ApiErrorWrapper,
    private val remoteConfigManager: FeatureFlags,
) : CompletionRemoteDataSource {

    override suspend fun getPaymentMethods(
        quantity: Int,
        articleId: String,
        itemPrice: Money,
    ): PaymentOptionsResponse {
        // The version value is read from the feature flags on every call, after the token is
        // obtained, and passed to the service.
        return userSessionManager.withToken { token ->
            val torvoTorVersion = remoteConfigManager.torvoTorVersionHeader
            // No error mappers here, unlike createOrder, which passes LEGACY_ERROR_MATCHER, so the
            // two calls can surface API errors differently.
            apiErrorWrapperContract.wrapApiError(
                errorMappers = emptyList(),
            ) {
                completionService.getPaymentOptions(
                    torvoTorVersion = torvoTorVersion,
                    authToken = token,
                    request = PaymentOptionsRequest(
                        quantity = quantity,
                        articleId = articleId,
                        itemPrice = itemPrice,
                    ),
                )
            }
        }
    }

    override suspend fun createOrder(
        offerId: String,
        offerPrice: Money,
        quantity: Int,
        transactionMethod: TransactionMethod?,
        deliveryOption: LegacyShippingOption?,
        shippingAddress: ShippingAddress?,
    ): CreateOrderResponse {
        return userSessionManager.withToken { token ->
            apiErrorWrapperContract.wrapApiError(
                errorMappers = listOf(
                    ApiErrorMatcher.LEGACY_ERROR_MATCHER,
                ),
            ) {
                // The user id is taken from the session while the request is built, within the
                // same withToken block.
                completionService.createOrder(
                    authToken = token,
                    createOrderRequest = CreateOrderRequest(
                        userId = userSessionManager.getUserId(),
                        offerId = offerId,
                        quantity = quantity,
                        price = offerPrice,
                        // As app.article2's toDeliveryOption (whose file waits for the product models).
                        deliveryOption = deliveryOption?.let {
                            // The method id is sent as a string, and a null packageId or label
                            // becomes an empty string; for example packageId null and label "Post"
                            // give DeliveryOption(id, cost, flag, "", "Post"). A null
                            // deliveryOption sends null.
                            DeliveryOption(it.methodId.toString(), it.cost, it.isCumulativeShipping, it.packageId?.toString() ?: "", it.label ?: "")
                        },
                        transactionMethod = transactionMethod,
                        shippingAddress = shippingAddress,
                    ),
                )
            }
        }
    }
}
