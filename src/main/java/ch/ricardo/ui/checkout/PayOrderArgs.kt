/*
 * Checkout arguments for paying an existing order, identified by its order ID.
 */
package ch.ricardo.ui.checkout

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
internal data class PayOrderArgs(
    val orderId: String
) : CheckoutArgs()
