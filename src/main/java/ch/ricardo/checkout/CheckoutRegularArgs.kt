/*
 * Parcelable args for the regular checkout paths, PayOrder and BuyNow, which CheckoutArgsContent
 * sends to the completion screen.
 */
package ch.ricardo.checkout

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

sealed interface CheckoutRegularArgs : CheckoutArgs {
    @Keep
    @Parcelize
    data class PayOrder(
        override val id: String
    ) : CheckoutRegularArgs, Parcelable

    @Keep
    @Parcelize
    data class BuyNow(
        override val id: String
    ) : CheckoutRegularArgs, Parcelable
}
