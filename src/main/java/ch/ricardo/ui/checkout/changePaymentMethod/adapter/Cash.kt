/*
 * Parcelable singleton payment option pairing the cash title with cash icon.
 */
package ch.ricardo.ui.checkout.changePaymentMethod.adapter

import com.qxl.Client.R

import kotlinx.parcelize.Parcelize

@Parcelize
object Cash : PaymentOptionItem(
    R.string.PaymentMethod_Cash,
    R.drawable.ic_cash
)
