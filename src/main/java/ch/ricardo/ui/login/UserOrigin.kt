/*
 * Lists the places a user can come from as one sealed, Parcelable type, so the value can travel in
 * a Bundle or Intent. Most cases are parcelized objects with no data; FinishPayment and PayOrder
 * also carry the order and payment strings.
 */
package ch.ricardo.ui.login

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class UserOrigin : Parcelable {

    @Parcelize
    object Account : UserOrigin()

    @Parcelize
    object ConfirmEmailDeeplink : UserOrigin()

    @Parcelize
    object EmailNotifications : UserOrigin()

    @Parcelize
    data class FinishPayment(
        val orderId: String,
        val payinId: String,
        val redirectResult: String,
    ) : UserOrigin()

    @Parcelize
    object LanbeRel : UserOrigin()

    @Parcelize
    object Other : UserOrigin()

    @Parcelize
    data class PayOrder(
        val orderId: String,
    ) : UserOrigin()

    @Parcelize
    object PriceOfferDeeplink : UserOrigin()

    @Parcelize
    object Webview : UserOrigin()
}
