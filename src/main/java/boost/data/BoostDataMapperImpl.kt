/*
 * Turns the response model into a list of boost options and builds boost requests stamped with a
 * consent time taken from an injected clock. The clock is the only state, and only createRequest
 * reads it.
 */
package boost.data

import boost.Benefit
import boost.BoostOption
import ch.ricardo.lanberel.base.data.AttributeRequest
import ch.ricardo.lanberel.steps.boost.data.BoostDataModel
import ch.ricardo.lanberel.steps.boost.data.GetBoostsRequest
import java.time.Clock
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class BoostDataMapperImpl(
    private val clock: Clock,
) : BoostDataMapper {
    /**
     * Each bundle becomes one option, so the result has exactly as many entries as data.bundles.
     * The view and benefit labels come from the top-level model and are copied onto every option.
     * An empty bundle list gives an empty list.
     */
    override fun mapBoosts(data: BoostDataModel): ArrayList<BoostOption> {
        return data.bundles.map { bundle ->
            BoostOption(
                key = bundle.id,
                name = bundle.name,
                trackingPrefix = bundle.trackingPrefix,
                viewLabel = data.viewImpressionLabel,
                viewIncrease = bundle.viewImpressionNumber,
                price = bundle.price,
                benefitLabel = data.benefitsLabel,
                benefits = bundle.benefits.map { benefit ->
                    Benefit(
                        name = benefit.description,
                        enabled = benefit.enabled
                    )
                }
            )
        }.toCollection(ArrayList(data.bundles.size))
    }

    override fun createRequest(
        productType: String,
        attributes: List<AttributeRequest>
    ): GetBoostsRequest {
        // The consent date is the clock's current moment formatted with ISO_INSTANT, which gives a
        // UTC string ending in Z. A fixed clock therefore yields the same string on every call.
        return GetBoostsRequest(
            consentDate = ZonedDateTime.now(clock).format(DateTimeFormatter.ISO_INSTANT),
            productTypeKey = productType,
            attributes = attributes,
        )
    }
}
