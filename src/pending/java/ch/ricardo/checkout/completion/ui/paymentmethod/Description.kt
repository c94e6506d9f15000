/*
 * Payment method shown with the description label. It shares the cash icon used by Cash.
 */
package ch.ricardo.checkout.completion.ui.paymentmethod

import com.qxl.Client.R

import kotlinx.parcelize.Parcelize

@Parcelize
internal data class Description(
    override val id: Int
) : PaymentMethodItem(id, R.string.PaymentMethod_Description, R.drawable.ic_cash)
