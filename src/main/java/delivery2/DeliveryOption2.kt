package delivery2

import money2.Currency as Money

/**
 * A delivery option the seller offers (written from its callers: the delivery response mapper builds letters,
 * parcels and pickup; the listing request sends its label and price).
 */
sealed class DeliveryOption2 {
    abstract val label: String

    enum class Priority { PRIORITY_A, PRIORITY_B }

    data class LocationItem(
        override val label: String,
        val price: Money,
        val weight: String?,
        val size: String?,
        val priority: Priority?,
        val thickness: String?,
    ) : DeliveryOption2()

    data class Parcel(
        override val label: String,
        val price: Money,
        val weight: String?,
        val size: String?,
        val priority: Priority?,
    ) : DeliveryOption2()

    data class Pickup(override val label: String) : DeliveryOption2()
}
