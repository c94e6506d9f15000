/*
 * A destination is either a pickup point with zipcode and city, or a delivery that also has a
 * recipient name and street.
 */
package app.article

sealed interface DeliveryAddress {
    val zipcode: String
    val city: String

    data class Pickup(
        override val zipcode: String,
        override val city: String
    ) : DeliveryAddress

    data class Delivery(
        val name: String,
        val street: String,
        override val zipcode: String,
        override val city: String
    ) : DeliveryAddress
}
