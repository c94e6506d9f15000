package ch.ricardo.checkout.completion.ui.paymentmethod

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A payment method of the checkout: its id, with its label and icon.
 */
sealed class PaymentMethodItem(
    open val id: Int,
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
) : Parcelable
