/*
 * Defines the parcelable base for delivery-method rows: the subclasses shown fix an icon and
 * supply the shipping option, cost and optional subtitle.
 */
package ch.ricardo.ui.checkout.changeDeliveryMethod.adapter

import android.os.Parcelable
import androidx.annotation.DrawableRes
import ch.ricardo.shared.data.models.LegacyShippingOption

sealed class DeliveryMethodItem(
    open val shippingOption: LegacyShippingOption,
    @DrawableRes val iconResId: Int,
    open val cost: String,
    open val subtitle: String?,
) : Parcelable
