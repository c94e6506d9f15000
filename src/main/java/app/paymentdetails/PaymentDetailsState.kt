/*
 * Three UI states for the sheet: loading, error, and success, which carries the card models the
 * mapper has already built.
 */
package app.paymentdetails

import app.ui.CopyableTextCardModel

sealed interface PaymentDetailsState {
    object LoadingState : PaymentDetailsState
    object ErrorState : PaymentDetailsState
    data class SuccessState(val paymentDetails: List<CopyableTextCardModel>) : PaymentDetailsState {
        override fun toString(): String = "Success(paymentDetails=$paymentDetails)"
    }
}
