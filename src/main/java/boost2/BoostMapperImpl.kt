/*
 * Copies a boost option into a UI model field by field, formatting the price as text and turning
 * benefits into name and enabled pairs.
 */
package boost2

import boost.BoostOption

class BoostMapperImpl : BoostMapper {

    /**
     * Benefits go into a new list, one entry per benefit in the same order.
     */
    override fun map(boost: BoostOption): BoostUiModel =
        BoostUiModel(
            key = boost.key,
            price = boost.price.toFormattedString(),
            benefits = boost.benefits.mapTo(ArrayList()) { BenefitUiModel(it.name, it.enabled) },
            viewIncrease = boost.viewIncrease,
            benefitLabel = boost.benefitLabel,
            name = boost.name,
            trackingPrefix = boost.trackingPrefix,
            viewLabel = boost.viewLabel,
        )
}
