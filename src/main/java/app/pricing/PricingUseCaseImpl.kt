/*
 * Computes the secured transaction fee for a minimum bid by asking the pricing service to price it
 * as one item at that amount.
 */
package app.pricing

import evverix.EvveRix
import money.Money
import pricing2.PricingService
import pricing3.CalculateSecureTransactionFeeResponse

class PricingUseCaseImpl(val pricingService: PricingService) : PricingUseCase {
    override suspend fun calculatePrice(minBidAmount: Money): EvveRix<CalculateSecureTransactionFeeResponse> {
        return pricingService.calculateSecuredTransactionFee(
            itemsCount = 1,
            price = minBidAmount,
        )
    }
}
