/*
 * Contract for turning delivery-option responses into a mutable list of domain options.
 */
package delivery

import ch.ricardo.lanberel.steps.delivery.data.DeliveryOptionResponse
import delivery2.DeliveryOption2 as DeliveryOption

interface ResponseMapper {
    fun mapResponse(response: List<DeliveryOptionResponse>): ArrayList<DeliveryOption>
}
