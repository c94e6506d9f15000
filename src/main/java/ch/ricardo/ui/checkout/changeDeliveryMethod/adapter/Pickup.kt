/*
 * Represents a pickup delivery row with the location icon; of the subclasses shown, it is the only
 * one that forwards a caller-supplied subtitle.
 */
package ch.ricardo.ui.checkout.changeDeliveryMethod.adapter

import ch.ricardo.shared.data.models.LegacyShippingOption
import com.qxl.Client.R
import kotlinx.parcelize.Parcelize

@Parcelize
data class Pickup(
    override val shippingOption: LegacyShippingOption,
    override val cost: String,
    override val subtitle: String?,
) : DeliveryMethodItem(shippingOption, R.drawable.ic_location, cost, subtitle)
