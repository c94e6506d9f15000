/*
 * Suspending fee lookup that returns a FeeState for a product type, price and fee type.
 */
package lanberel.fee

import money2.Currency as Money

interface FeeRepository {

    suspend fun fetchFees(
        productTypeKey: String,
        price: Money,
        feeType: FeeType,
    ): FeeState
}
