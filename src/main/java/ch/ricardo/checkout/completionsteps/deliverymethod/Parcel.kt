/*
 * Delivery method entry shown with the parcel icon. The shipping option and cost are overridden so
 * that the data class owns them.
 */
package ch.ricardo.checkout.completionsteps.deliverymethod

import ch.ricardo.shared.data.models.LegacyShippingOption

import com.qxl.Client.R

import java.math.BigDecimal

import kotlinx.parcelize.Parcelize

@Parcelize
internal data class Parcel(
    override val shippingOption: LegacyShippingOption,
    override val cost: BigDecimal
) : DeliveryMethodItem(shippingOption, R.drawable.ic_parcel, cost)
