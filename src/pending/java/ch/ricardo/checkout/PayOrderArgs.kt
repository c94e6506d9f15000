/*
 * Parcelable checkout arguments for paying an order, passing orderId to CheckoutArgs.
 */
package ch.ricardo.checkout

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PayOrderArgs(
    val orderId: String
) : CheckoutArgs(orderId)
