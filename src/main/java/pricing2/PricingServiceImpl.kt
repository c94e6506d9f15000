/*
 * Fetches a secured transaction fee by sending a pricing request through the network client. The
 * item count and price are wrapped in the request's configurations. The raw response is decoded
 * with perform, which throws ApiError on a non-success status. Errors in the EvveRix are passed
 * through mapErrorValue.
 */
package pricing2

import evverix.EvveRix
import evverix.mapCatching
import evverix.mapError
import pricing3.CalculateSecureTransactionFeeResponse
import pricing3.CalculateSecuredTransactionFeeRequest
import money.Money
import serviceprovider.mapErrorValue
import serviceprovider.HttpServiceProvider
import serviceprovider.NetworkClient

internal class PricingServiceImpl(
    networkClient: NetworkClient
) : PricingService {

    private val networkClient: HttpServiceProvider<PricingRequest> = networkClient

    override suspend fun calculateSecuredTransactionFee(
        itemsCount: Int,
        price: Money
    ): EvveRix<CalculateSecureTransactionFeeResponse> {
        val request = CalculateSecuredTransactionFeeRequest(itemsCount, price)

        return networkClient.performRaw(PricingRequest.CalculateSecuredTransactionFee(request))
            .mapCatching {
                it.perform<CalculateSecureTransactionFeeResponse>()
            }
            .mapError { it.mapErrorValue(null) }
    }
}
