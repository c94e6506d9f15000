package app.pricing

import evverix.EvveRix
import money.Money
import pricing2.PricingService

class PricingUseCaseImpl(val pricingService: PricingService) : PricingUseCase {
    override suspend fun calculatePrice(minBidAmount: Money): EvveRix<Money> {
        // Prices a single article, passing the minimum bid as the maximum available amount.
        return pricingService.calculateSecuredTransactionFee(
            articleCount = 1,
            maximumAvailableAmount = minBidAmount,
        )
    }
}
