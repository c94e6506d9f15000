/*
 * Declares a suspending fetch that turns an order request into payment information wrapped in
 * Result2.
 */
package checkout.buynow

import app.common2.Result2
import base.BaseInteractorContract

internal interface RemoteDataSource : BaseInteractorContract {
    suspend fun fetch(orderRequest: OrderRequest): Result2<PaymentInformation>
}
