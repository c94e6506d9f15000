/*
 * Represents a letter delivery row that shows the email icon and always passes a null subtitle to
 * the base class.
 */
package ch.ricardo.ui.checkout.changeDeliveryMethod.adapter

import ch.ricardo.shared.data.models.LegacyShippingOption
import com.qxl.Client.R
import kotlinx.parcelize.Parcelize

@Parcelize
data class Letter(
    override val shippingOption: LegacyShippingOption,
    override val cost: String,
) : DeliveryMethodItem(shippingOption, R.drawable.ic_email, cost, null)
