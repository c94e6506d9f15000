/*
 * Cash payment method, passing its id with the cash label and cash icon.
 */
package ch.ricardo.checkout.completion.ui.paymentmethod

import com.qxl.Client.R

import kotlinx.parcelize.Parcelize

@Parcelize
internal data class Cash(
    override val id: Int
) : PaymentMethodItem(id, R.string.PaymentMethod_Cash, R.drawable.ic_cash)
