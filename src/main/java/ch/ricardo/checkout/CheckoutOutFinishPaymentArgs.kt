/*
 * Arguments for finishing a payment after an external redirect, where the id is treated as the
 * order id alongside payinId and redirectResult.
 */
package ch.ricardo.checkout

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

sealed interface CheckoutOutFinishPaymentArgs : CheckoutArgs {
    @Keep
    @Parcelize
    data class AdyenRedirect(
        override val id: String,
        val payinId: String,
        val redirectResult: String,
    ) : CheckoutOutFinishPaymentArgs, Parcelable
}
