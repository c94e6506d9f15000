package app.pricing

import evverix.EvveRix
import money.Money

interface PricingUseCase {
    /**
     * Takes the minimum bid amount and returns the computed price as a EvveRix.
     */
    suspend fun calculatePrice(minBidAmount: Money): EvveRix<Money>
}
