/*
 * Contract that turns a TorlazoResponse into the card models the sheet lists.
 */
package app.paymentdetails

import app.ui.CopyableTextCardModel
import ch.ricardo.data.models.response.torlaZo.TorlazoResponse

interface PaymentDetailsUiMapper {
    fun toPaymentDetails(torlazoResponse: TorlazoResponse): List<CopyableTextCardModel>
}
