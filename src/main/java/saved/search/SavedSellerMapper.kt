/*
 * Contract for turning a seller response into a SavedSellerModel.
 */
package saved.search

import ch.ricardo.data.models.response.cockpit.JalveTorResponse

interface SavedSellerMapper {
    fun map(jalveTorResponse: JalveTorResponse): SavedSellerModel
}
