/*
 * Declares an in-memory fee cache keyed by product type, price and fee type, where a read returns
 * null on a miss.
 */
package fee.data

import lanberel.fee.FeeType
import lanberel.fee.Fees
import money2.Currency as Money

interface FeeLocalDataSource {
    suspend fun getCachedFees(
        productTypeKey: String,
        price: Money,
        feeType: FeeType,
    ): Fees?

    suspend fun cacheFees(
        productTypeKey: String,
        price: Money,
        fees: Fees,
        feeType: FeeType,
    )
}
