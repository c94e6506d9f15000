package summary

import app.attribute.AttributeState
import app.attribute.AttributeWithValues
import app.common2.ApiErrorBody
import app.common2.Result2
import app.listing3.ListingState
import app.listing4.ListingRoute
import app.pictures2.UploadState
import kotlinx.coroutines.flow.Flow
import lanberel.fee.Fees
import money2.Currency as Money
import java.time.Clock

/*
 * Written from their callers (SummaryInteractorImpl, LanbeRelSection, app/lanberel/ui SummaryItemFactory and
 * SummaryMappers): a summary section's extra data as it loads, and the summary built from the draft.
 */

/** A section's extra data: not needed (Empty), none of its own (Ready), loading, loaded, or failed with a retry. */
sealed class Optional<out T> {
    data object Empty : Optional<Nothing>()
    data object Ready : Optional<Nothing>()
    data object Loading : Optional<Nothing>()
    data class Present<T>(val value: T) : Optional<T>()

    /** A failed load: [source] loads it again. */
    data class Pending(val source: (() -> Flow<Optional<Any?>>)? = null, val error: ApiErrorBody? = null) : Optional<Nothing>() {
        val retryAction get() = source
    }
}

/** The extra data a summary section loads. */
sealed interface SummaryDetail

/** The fees for the draft's prices. */
data class PriceDetails(val fixedFees: Fees?, val auctionFees: Fees?) : SummaryDetail

/** The boosts' prices by key. */
data class BoostDetails(val prices: Map<String, Money>) : SummaryDetail

/** The summary's sections, in the form's order. */
internal data class ImmutableSummary(val sections: List<LanbeRelSection>)

/** The draft with its pictures and the sections' extra data as the summary's sections. */
@Suppress("UNCHECKED_CAST")
internal fun ListingState.Progress.toSummary(
    extraState: Map<ListingRoute.ListingSection, Optional<Any?>>,
    pictures: List<UploadState>,
    clock: Clock,
    productTypeAttributes: Result2<*>?,
): ImmutableSummary = ImmutableSummary(
    listOfNotNull(
        LanbeRelSection.Pictures(pictures),
        LanbeRelSection.Title(title),
        LanbeRelSection.ProductType(productType),
        // The product type's attributes with the draft's values (kept by attribute id, as the listing's request reads
        // them); left out when it has none or their lookup failed.
        LanbeRelSection.Attributes(
            isSuccess = productTypeAttributes is Result2.Success<*>,
            attributes = ((productTypeAttributes as? Result2.Success<*>)?.data as? Map<String, AttributeState>).orEmpty().values
                .map { AttributeWithValues(it, attributes[it.value.id].orEmpty(), isVisible = true) },
            productTypeName = productType?.name.orEmpty(),
            hasNoValue = attributes.values.all { it.isEmpty() },
        ).takeIf { it.attributes.isNotEmpty() },
        LanbeRelSection.Condition(condition),
        LanbeRelSection.Description(description),
        LanbeRelSection.Price(prices?.fixedPrice, prices?.auctionPrice, (extraState[ListingRoute.ListingSection.Price] ?: Optional.Loading) as Optional<PriceDetails>),
        // Pickup allowed beside the option when the seller said yes (a no keeps the answer without a pickup).
        LanbeRelSection.Delivery(deliveryOption, extraPickupOption?.deliveryOption != null),
        LanbeRelSection.Boosts(boostOption, (extraState[ListingRoute.ListingSection.Boosts] ?: Optional.Loading) as Optional<BoostDetails>),
    )
)
