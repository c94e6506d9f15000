/*
 * Turns legacy shipping options into display items through create, keeping their order. A pickup
 * option with both city and address known gets the Common_Free label and a pickup-location text.
 * Every other option, including pickup when either value is null, shows its cost prefixed with
 * "CHF " and no second text.
 */
package app.common2

import app.search.filter.ShippingType
import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import ch.ricardo.shared.ui.model.ofText
import checkout.shipping.create

import com.qxl.Client.R

fun mapShippingOptions(
    pickupCity: String?,
    pickupAddress: String?,
    shippingOptions: ArrayList<LegacyShippingOption>
): ArrayList<Any> {
    return shippingOptions.map {
        when (it.methodId) {
            // Both values fill the parameters of the pickup text, city first, then address.
            ShippingType.PICKUP.filterCode -> if (pickupCity != null && pickupAddress != null) {
                it.create(
                    ofStringRes(R.string.Common_Free),
                    TextModel.WithParams(
                        R.string.Shipping_Method_Pickup_In,
                        listOf(pickupCity, pickupAddress)
                    )
                )
            } else {
                it.create(
                    ("CHF " + it.cost.toFormattedString()).ofText(),
                    null
                )
            }
            else -> it.create(
                ("CHF " + it.cost.toFormattedString()).ofText(),
                null
            )
        }
    } as ArrayList<Any>
}
