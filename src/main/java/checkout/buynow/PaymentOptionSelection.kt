/*
 * Sealed error bodies for payment selection; fetchOrderInformation returns NoPaymentOptionSelected
 * when no method is chosen.
 */
package checkout.buynow

import app.common2.ApiErrorBody

sealed class PaymentOptionSelection : ApiErrorBody {
    data object NoPaymentOptionSelected : PaymentOptionSelection()
}
