/*
 * Parcelable singleton option with the description title string, sharing the cash icon.
 */
package ch.ricardo.ui.checkout.changePaymentMethod.adapter

import com.qxl.Client.R

import kotlinx.parcelize.Parcelize

@Parcelize
object Description : PaymentOptionItem(
    R.string.PaymentMethod_Description,
    R.drawable.ic_cash
)
