/*
 * Delivery method entry shown with the location icon, carrying its shipping option and cost.
 */
package ch.ricardo.checkout.completionsteps.deliverymethod

import ch.ricardo.shared.data.models.LegacyShippingOption

import com.qxl.Client.R

import java.math.BigDecimal

import kotlinx.parcelize.Parcelize

@Parcelize
internal data class Pickup(
    override val shippingOption: LegacyShippingOption,
    override val cost: BigDecimal
) : DeliveryMethodItem(shippingOption, R.drawable.ic_location, cost)
