/*
 * Sealed parcelable base for payment options; each subtype fixes one title string and one icon
 * drawable.
 */
package ch.ricardo.ui.checkout.changePaymentMethod.adapter

import android.os.Parcelable

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class PaymentOptionItem(
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int
) : Parcelable
