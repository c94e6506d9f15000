/*
 * Declares the buy-now payment step contract: fetching payment information for an offer.
 */
package checkout.buynow

import app.common2.Result2
import base.BaseInteractorContract

interface BuyNowPaymentStepInteractor :
    BaseInteractorContract {

    suspend fun fetchOrderInformation(offerId: String): Result2<PaymentInformation>
}
