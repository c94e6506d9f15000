/*
 * Holds the shared shape of a delivery method entry: a shipping option, a cost and a drawable
 * icon.
 */
package ch.ricardo.checkout.completionsteps.deliverymethod

import android.os.Parcelable

import androidx.annotation.DrawableRes

import ch.ricardo.shared.data.models.LegacyShippingOption

import java.math.BigDecimal

/**
 * Each subclass passes a fixed icon and implements Parcelable itself through Parcelize.
 */
internal abstract class DeliveryMethodItem(
    open val shippingOption: LegacyShippingOption,
    @DrawableRes val iconResId: Int,
    open val cost: BigDecimal
) : Parcelable
