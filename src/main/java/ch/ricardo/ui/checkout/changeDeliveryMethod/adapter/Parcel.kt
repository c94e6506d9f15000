/*
 * Represents a parcel delivery row that shows the parcel icon and always passes a null subtitle to
 * the base class.
 */
package ch.ricardo.ui.checkout.changeDeliveryMethod.adapter

import ch.ricardo.shared.data.models.LegacyShippingOption
import com.qxl.Client.R
import kotlinx.parcelize.Parcelize

@Parcelize
data class Parcel(
    override val shippingOption: LegacyShippingOption,
    override val cost: String,
) : DeliveryMethodItem(shippingOption, R.drawable.ic_parcel, cost, null)
