/*
 * Converts between the boost wire models and app types: it builds the outgoing request from a
 * product type key and attribute requests, and turns the response model into boost options.
 */
package boost.data

import boost.BoostOption
import ch.ricardo.lanberel.base.data.AttributeRequest
import ch.ricardo.lanberel.steps.boost.data.BoostDataModel
import ch.ricardo.lanberel.steps.boost.data.GetBoostsRequest

interface BoostDataMapper {
    fun mapBoosts(data: BoostDataModel): ArrayList<BoostOption>
    fun createRequest(
        productType: String,
        attributes: List<AttributeRequest>,
    ): GetBoostsRequest
}
