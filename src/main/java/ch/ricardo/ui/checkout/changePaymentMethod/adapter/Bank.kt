/*
 * Parcelable singleton payment option pairing the bank title with bank-transfer icon.
 */
package ch.ricardo.ui.checkout.changePaymentMethod.adapter

import com.qxl.Client.R

import kotlinx.parcelize.Parcelize

@Parcelize
object Bank : PaymentOptionItem(
    R.string.PaymentMethod_Bank,
    R.drawable.ic_bank_transfer
)
