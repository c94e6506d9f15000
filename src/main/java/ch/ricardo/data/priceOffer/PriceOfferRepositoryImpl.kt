/*
 * Sends price-offer actions to the API for the logged-in user. Both methods first read the auth
 * token from the session manager, build a request body and pass the call to
 * ApiErrorWrapper.wrapEmptyBodyApiCall, which supplies the Boolean they return.
 */
package ch.ricardo.data.priceOffer

import ch.ricardo.data.api.util.ApiErrorWrapper
import ch.ricardo.data.exceptions.UserNotLoggedInException
import ch.ricardo.data.models.request.priceOffer.CreatePriceOfferRequest
import ch.ricardo.data.models.request.priceOffer.PriceOfferDecision
import ch.ricardo.data.models.request.priceOffer.ReceivedPriceOfferRequest
import api.ApiService
import ch.ricardo.data.models.request.checkout.DeliveryOption
import ch.ricardo.shared.data.models.LegacyShippingOption
import priceoffer.PriceOfferRepository
import session.UserSessionManager
import java.math.BigDecimal

class PriceOfferRepositoryImpl(
    private val apiService: ApiService,
    private val userSessionManager: UserSessionManager,
) : PriceOfferRepository {
    override suspend fun respondToPriceOffer(
        offerId: String,
        priceOfferDecision: PriceOfferDecision
    ): Boolean {
        // With no auth token this throws before any request is built or sent.
        val authToken = userSessionManager.getAuthToken() ?: throw UserNotLoggedInException
        return ApiErrorWrapper.wrapEmptyBodyApiCall {
            apiService.respondToPriceOffer(
                accessToken = authToken,
                offerId = offerId,
                body = ReceivedPriceOfferRequest(priceOfferDecision = priceOfferDecision)
            )
        }
    }

    override suspend fun createPriceOffer(
        articleId: String,
        offerPrice: BigDecimal,
        shippingOption: LegacyShippingOption,
    ): Boolean {
        val authToken = userSessionManager.getAuthToken() ?: throw UserNotLoggedInException
        return ApiErrorWrapper.wrapEmptyBodyApiCall {
            apiService.createPriceOffer(
                accessToken = authToken,
                body = CreatePriceOfferRequest(
                    articleId = articleId,
                    price = offerPrice.movePointRight(2).toLong(),
                    deliveryOption = shippingOption.let {
                        // Method id and package id are sent as strings, and the cost in cents is
                        // narrowed to Int; a null packageId or label becomes "".
                        DeliveryOption(it.methodId.toString(), it.cost.cents.toInt(), it.isCumulativeShipping, it.packageId?.toString() ?: "", it.label ?: "")
                    },
                )
            )
        }
    }
}
