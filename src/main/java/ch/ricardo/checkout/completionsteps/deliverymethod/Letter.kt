/*
 * Delivery method entry shown with the email icon. Parcelize builds its Parcelable code from the
 * two overridden properties.
 */
package ch.ricardo.checkout.completionsteps.deliverymethod

import ch.ricardo.shared.data.models.LegacyShippingOption

import com.qxl.Client.R

import java.math.BigDecimal

import kotlinx.parcelize.Parcelize

@Parcelize
internal data class Letter(
    override val shippingOption: LegacyShippingOption,
    override val cost: BigDecimal
) : DeliveryMethodItem(shippingOption, R.drawable.ic_email, cost)
