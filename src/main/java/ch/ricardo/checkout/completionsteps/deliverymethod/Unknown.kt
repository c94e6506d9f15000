/*
 * Fallback delivery method entry. It reuses the parcel icon, so on screen it looks like Parcel and
 * differs from it only by type.
 */
package ch.ricardo.checkout.completionsteps.deliverymethod

import ch.ricardo.shared.data.models.LegacyShippingOption

import com.qxl.Client.R

import java.math.BigDecimal

import kotlinx.parcelize.Parcelize

@Parcelize
internal data class Unknown(
    override val shippingOption: LegacyShippingOption,
    override val cost: BigDecimal
) : DeliveryMethodItem(shippingOption, R.drawable.ic_parcel, cost)
