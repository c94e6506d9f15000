/*
 * Turns a LegacyShippingOption into the ShippingOptionItem subtype that matches its methodId:
 * letter, parcel, pickup or unknown. The title comes from the ShippingMethod whose filterCode
 * equals methodId.
 */
package checkout.shipping

import app.article2.ShippingMethod
import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes

fun LegacyShippingOption.create(
    cost: TextModel,
    customInfo: TextModel?
): ShippingOptionItem {
    val option = this
    val methodId = option.methodId

    // Null when no ShippingMethod has methodId as its filter code; every item type accepts a null title.
    val title = ShippingMethod.values().firstOrNull { it.filterCode == methodId }?.let { TextModel.WithParams(it.descriptionRes, emptyList()) }

    // A methodId matching none of the listed codes becomes Unknown. It can still carry a title if
    // some other ShippingMethod has that filter code.
    return when (methodId) {
        ShippingMethod.LETTER_A.filterCode,
        ShippingMethod.LETTER_B.filterCode,
        ShippingMethod.POST_PLUS_LETTER_A.filterCode,
            -> Letter(
            title,
            option,
            cost
        )

        ShippingMethod.SHIPPING_BY_THE_SELLER.filterCode,
        ShippingMethod.SHIPPING_FROM_ABROAD.filterCode,
        ShippingMethod.FORWARDER.filterCode,
        ShippingMethod.COURIER.filterCode,
        ShippingMethod.PARCEL_A.filterCode,
        ShippingMethod.PARCEL_B.filterCode,
        ShippingMethod.AS_DESCRIBED.filterCode,
        ShippingMethod.REGISTERED_MAIL.filterCode,
        ShippingMethod.CASH_ON_DELIVERY.filterCode,
        ShippingMethod.FORWARDER_OR_COURIER.filterCode,
        ShippingMethod.SWISS_EXPRESS.filterCode,
        ShippingMethod.DHL.filterCode,
            -> Parcel(title, option, cost)

        // Only this branch passes customInfo; in the other branches the argument is ignored.
        ShippingMethod.PICKUP.filterCode,
            -> Pickup(title, option, cost, customInfo)

        else
            -> Unknown(title, option, cost)
    }
}
