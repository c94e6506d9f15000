/*
 * Declares how fees for a product type and price are fetched from the server, with the outcome
 * returned as a Result2.
 */
package fee.data

import app.common2.Result2
import lanberel.fee.Fees
import money2.Currency as Money

interface FeeRemoteDataSource {
    suspend fun getFees(
        productTypeKey: String,
        price: Money,
    ): Result2<Fees>
}
