/*
 * Loads the seller details shown for an order, wrapped in Result2.
 */
package app.checkout.sellerdetails

import app.common2.Result2

interface CashPaymentInteractor {

    suspend fun getSellerDetails(orderId: String): Result2<SellerDetails>
}
