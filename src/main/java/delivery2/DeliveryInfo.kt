/*
 * Pairs the available delivery options with the listing's chosen option and extra pickup.
 */
package delivery2

data class DeliveryInfo(
    val deliveryOptions: List<DeliveryOption2>,
    val selected: DeliveryOption2?,
    val extraPickupAllowed: ExtraPickupOption?,
)
