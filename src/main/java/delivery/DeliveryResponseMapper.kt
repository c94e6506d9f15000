/*
 * Converts raw delivery-option responses into domain options, picking the subtype from each item's
 * type string and dropping items whose type is not recognised. Input order is kept, and an empty
 * input gives an empty list.
 */
package delivery

import ch.ricardo.lanberel.steps.delivery.data.DeliveryOptionResponse
import delivery2.DeliveryOption2 as DeliveryOption
import money2.Currency as Money

class DeliveryResponseMapper : ResponseMapper {
    override fun mapResponse(response: List<DeliveryOptionResponse>): ArrayList<DeliveryOption> {

        val options = ArrayList<DeliveryOption>()
        response.forEach { item ->

            val option = when(item.type) {

                "letter" -> {
                    // Letters map to LocationItem, the only variant that carries thickness. A
                    // priority of "a" or "b" selects a priority, and any other value leaves it
                    // null.
                    DeliveryOption.LocationItem(
                        label = item.label,
                        price = Money.ofWhole(item.price),
                        weight = item.weight,
                        size = item.size,
                        priority = when (item.priority) {
                            "a" -> DeliveryOption.Priority.PRIORITY_A
                            "b" -> DeliveryOption.Priority.PRIORITY_B
                            else -> null
                        },
                        thickness = item.thickness
                    )
                }

                "parcel" -> {
                    DeliveryOption.Parcel(
                        label = item.label,
                        price = Money.ofWhole(item.price),
                        weight = item.weight,
                        size = item.size,
                        priority = when (item.priority) {
                            "a" -> DeliveryOption.Priority.PRIORITY_A
                            "b" -> DeliveryOption.Priority.PRIORITY_B
                            else -> null
                        }
                    )
                }

                "pickup" -> {
                    // Pickup keeps only the label, so the item's price, weight, size and priority
                    // are ignored.
                    DeliveryOption.Pickup(item.label)
                }

                else -> null
            }

            // Unrecognised types produce null here and are skipped, so the result can be shorter
            // than the input.
            option?.let { options.add(it) }
        }
        return options

    }
}
