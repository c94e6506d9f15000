/*
 * Holds an optional pickup delivery option, which is null by default.
 */
package delivery2

data class ExtraPickupOption(
    val deliveryOption: DeliveryOption2.Pickup? = null,
)
