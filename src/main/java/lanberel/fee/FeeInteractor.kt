/*
 * Contract for streaming fee states for auction and fixed-price listings while callers push new
 * prices.
 */
package lanberel.fee

import kotlinx.coroutines.flow.Flow
import money2.Currency as Money

interface FeeInteractor {

    fun observeFeesAuction(): Flow<FeeState>

    fun updateAuctionPrice(price: Money?)

    fun updateFixedPrice(price: Money?)

    fun observeFeesFixedPrice(): Flow<FeeState>
}
