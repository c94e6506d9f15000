/*
 * Turns each upstream value into an ordered list of summary sections wrapped in a Result. Each
 * value is a triple of listing progress, per-step additional data and images. A value with a
 * missing product type or key yields an Error; otherwise the sections are rebuilt from scratch
 * into a Success. Attribute definitions come from the interactor's attribute repository. The
 * interactor's clock drives both the default timing and the date warning, so the mapping follows
 * whatever clock is injected.
 */
package summary

import app.common2.Result
import app.listing3.ListingState
import app.attribute.AttributeWithValues
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lanberel.timing.TimingConfiguration
import steps.ListingFormRoute
import java.time.ZonedDateTime

class MappedFlow(
    private val upstream: Flow<Any?>,
    private val interactor: SummaryInteractorImpl
) : Flow<Result<List<LanbeRelSection>>> {

    override suspend fun collect(
        collector: FlowCollector<Result<List<LanbeRelSection>>>
    ) {
        upstream.collect(MappingCollector(collector, interactor))
    }

    class MappingCollector(
        private val collector: FlowCollector<Result<List<LanbeRelSection>>>,
        private val interactor: SummaryInteractorImpl
    ) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // Upstream must emit Triples in this order; anything else fails the cast and ends
            // collection with an exception.
            val (progress, additionalData, images) = value as Triple<
                    ListingState.Progress,
                    Map<ListingFormRoute.Step, AdditionalData<*>>,
                    List<*>
                    >

            val productType = progress.productType

            // A missing product type and a missing key both emit the same MissingProductType error
            // and stop handling this value.
            if (productType == null) {
                collector.emit(Result.Error(LanbeRelState.MissingProductType))
                return
            }

            val productTypeKey = productType.key

            if (productTypeKey == null) {
                collector.emit(Result.Error(LanbeRelState.MissingProductType))
                return
            }

            // If this lookup does not succeed, the attributes section gets no items and is left
            // out of the list.
            val attributesResult = interactor.attributeRepository.observeName(productTypeKey)

            val attributesSectionItems = when (attributesResult) {
                is Result.Success -> attributesResult.value
                    .map { (_, attributeState) ->
                        val values = progress.attributes[
                            attributeState.value.key
                        ].orEmpty()
                        AttributeWithValues(
                            value = attributeState,
                            isValuesClickable = true,
                            selectedValues = values
                        )
                    }
                else -> emptyList()
            }

            val prices = progress.prices
            val auctionPrice = prices?.auctionPrice
            // hasNoLimits is true only when no auction price is set, including when prices itself
            // is null.
            val hasNoLimits = auctionPrice == null

            // The same clock feeds the default start and the warning check. A default start is
            // read just before the check, so it is never more than a minute ahead and shows no
            // warning. The third argument of the default is true exactly when an auction price
            // exists.
            val clock = interactor.clock

            // Without a chosen timing: 28 days when there is no auction price, 7 days otherwise
            val timingConfiguration = progress.timingConfiguration
                ?: TimingConfiguration(
                    ZonedDateTime.now(clock),
                    if (hasNoLimits) 28 else 7,
                    !hasNoLimits
                )

            // For example, a chosen start 10 minutes past the clock sets showDateWarning, while
            // one 30 seconds past does not.
            val startDateTime = timingConfiguration.startTime

            // The attributes section is left out when it has no items
            val sections = listOfNotNull(
                LanbeRelSection.ImagesSection(images),
                LanbeRelSection.TitleSection(progress.title),
                LanbeRelSection.ProductTypeSection(productType),
                LanbeRelSection.AttributesSection(
                    status = attributesResult is Result.Success,
                    items = attributesSectionItems,
                    productTypeName = productType.name,
                    isEmpty = progress.attributes.values.all { it.isEmpty() }
                ).takeIf { it.items.isNotEmpty() },
                LanbeRelSection.ConditionSection(progress.condition),
                LanbeRelSection.DescriptionSection(
                    progress.description
                ),
                LanbeRelSection.PriceSection(
                    fixed = prices?.fixedPrice,
                    auction = prices?.auctionPrice,
                    additionalData = additionalData.getOrDefault(
                        ListingFormRoute.Step.Price,
                        AdditionalData.FeesFetching
                    ) as AdditionalData<PriceData>
                ),
                LanbeRelSection.DeliverySection(
                    progress.deliveryOption,
                    progress.extraPickupOption?.let { it.deliveryOption != null }
                ),
                LanbeRelSection.BoostsSection(
                    progress.boostOption,
                    additionalData.getOrDefault(
                        ListingFormRoute.Step.Boost,
                        AdditionalData.FeesFetching
                    ) as AdditionalData<BoostFeeData>
                ),
                LanbeRelSection.TimingSection(
                    start = startDateTime,
                    showDateWarning = startDateTime.isAfter(ZonedDateTime.now(clock).plusMinutes(1)),
                    durationInDays = timingConfiguration.durationInDays,
                    automaticRelist = timingConfiguration.listingType
                )
            )

            // Sections always keep the same order. isEmpty is true when no attribute has selected
            // values, including when no attributes are set. Missing Price or Boost data falls back
            // to FeesFetching. The extra-pickup flag is null without an extra pickup option, else
            // whether it has a delivery option.
            collector.emit(Result.Success(sections))
        }
    }
}
