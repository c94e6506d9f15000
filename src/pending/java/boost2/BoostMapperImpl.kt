package boost2

import boost.BoostOption

class BoostMapperImpl : BoostMapper {

    /**
     * The price is formatted here. viewIncrease, viewLabel and trackingPrefix are carried over
     * under the card's own field names.
     */
    override fun map(boost: BoostOption): BoostUiModel =
        BoostUiModel(
            key = boost.key,
            price = boost.price.formatted(),
            benefitList = boost.benefits.map { BenefitUiModel(it.name, it.enabled) },
            benefitTitle = boost.viewIncrease,
            benefitListTitle = boost.benefitLabel,
            title = boost.name,
            trackingName = boost.trackingPrefix,
            description = boost.viewLabel,
        )
}
