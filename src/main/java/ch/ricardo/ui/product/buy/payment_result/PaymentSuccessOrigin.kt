/*
 * Parcelable origin of the payment success screen, which the fragment checks to choose its back
 * navigation.
 */
package ch.ricardo.ui.product.buy.payment_result

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class PaymentSuccessOrigin : Parcelable {

    @Parcelize
    object Checkout : PaymentSuccessOrigin()
}
