package app.pricing

import evverix.EvveRix
import money.Money
import pricing3.CalculateSecureTransactionFeeResponse

interface PricingUseCase {
    /**
     * Takes the minimum bid amount and returns the secured transaction fee for it as an EvveRix.
     */
    suspend fun calculatePrice(minBidAmount: Money): EvveRix<CalculateSecureTransactionFeeResponse>
}
