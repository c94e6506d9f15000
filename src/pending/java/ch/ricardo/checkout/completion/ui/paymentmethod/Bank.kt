/*
 * Bank transfer payment method. It passes its id, the bank label string and the bank transfer icon
 * to PaymentMethodItem.
 */
package ch.ricardo.checkout.completion.ui.paymentmethod

import com.qxl.Client.R

import kotlinx.parcelize.Parcelize

@Parcelize
internal data class Bank(
    override val id: Int
) : PaymentMethodItem(id, R.string.PaymentMethod_Bank, R.drawable.ic_bank_transfer)
