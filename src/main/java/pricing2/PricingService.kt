package pricing2

import evverix.EvveRix
import pricing3.CalculateSecureTransactionFeeResponse
import money.Money

interface PricingService {

    /**
     * Returns the fee for itemsCount items at the given price; errors come back in the EvveRix.
     */
    suspend fun calculateSecuredTransactionFee(itemsCount: Int, price: Money): EvveRix<CalculateSecureTransactionFeeResponse>
}
