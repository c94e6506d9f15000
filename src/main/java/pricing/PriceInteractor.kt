/*
 * Contract for saving, clearing and observing a listing's prices.
 */
package pricing

import app.common2.Result2

interface PriceInteractor {
    suspend fun savePrices(prices: Prices): Result2<Unit>
    suspend fun clearPrices()
    fun observePrices(): MappedPriceFlow
}
