/*
 * Parcelable holder of an order id and the isTorlazoPayment flag.
 */
package ch.ricardo.data.checkout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderInformation(
    val orderId: String,
    val isTorlazoPayment: Boolean,
) : Parcelable
