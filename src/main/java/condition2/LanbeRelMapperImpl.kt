/*
 * Implements the mapper. The outgoing path reads the Progress state, fails fast on missing
 * required fields, converts money to cents, keeps only uploaded pictures and folds delivery
 * choices into a set. The incoming path reads the response article into a Published state.
 * ConditionMapper links both directions, turning ids into conditions and back. toHeaders runs on
 * its own and reports the AI-generated title, description and price suggestions as request
 * headers.
 */
package condition2

import android.os.Build
import ch.ricardo.lanberel.base.data.AttributeRequest
import ch.ricardo.lanberel.base.data.DeliveryOptionRequest
import ch.ricardo.lanberel.base.data.PostListingRequest
import ch.ricardo.lanberel.base.data.PostListingResponse
import ch.ricardo.lanberel.base.data.TimeConfiguration
import app.listing3.ListingState
import app.pictures2.UploadState
import boost.SimpleBoost
import delivery2.DeliveryOption2 as DeliveryOption
import money2.parseIsoDateTime
import money2.parseIsoDateTimeOrNull
import money2.roundToIncrement
import pricing.Prices
import galleza.ProductType
import java.math.BigDecimal
import java.net.URLEncoder
import java.time.format.DateTimeFormatter

internal class LanbeRelMapperImpl(
    private val conditionMapper: ConditionMapper,
) : LanbeRelMapper {

    /**
     * The label becomes the key. Pickup always sends price 0, while location and parcel options
     * send their price in cents as a Long.
     */
    private fun DeliveryOption.toDeliveryOptionRequest(): DeliveryOptionRequest =
        DeliveryOptionRequest(
            key = label,
            price = when (this) {
                is DeliveryOption.LocationItem -> price.cents.toLong()
                is DeliveryOption.Parcel -> price.cents.toLong()
                is DeliveryOption.Pickup -> 0
            },
        )

    override fun mapResponse(
        uuid: String,
        postListingResponse: PostListingResponse,
        boost: SimpleBoost?,
        productType: ProductType,
        attributes: Map<String, Set<String>>,
    ): ListingState.Published {
        val article = postListingResponse.article
        // This is the same mapper that toPostListingRequest uses in the opposite direction, so
        // condition ids round-trip through one table.
        val condition = conditionMapper.conditionFromId(article.itemCondition)
        val prices = Prices(
            fixedPrice = article.buynowPrice,
            auctionPrice = article.bidPrice,
        )
        // The response URL carries a "{transformation}" placeholder, which is swapped for one
        // fixed transformation token to give a concrete picture URL.
        val imageUrl = article.imageUrl.replace(
            "{transformation}",
            "t_1000x750",
        )
        // The end date uses the non-null parser, while the optional start date uses the OrNull
        // variant, so a missing or unparsable start yields null.
        val timeToDisplay = article.endDate.parseIsoDateTime()
        // moneyguarded is nullable, and comparing with true treats null as false.
        val moneyguarded = postListingResponse.moneyguarded == true
        val startDate = article.startDate?.parseIsoDateTimeOrNull()

        return ListingState.Published(
            uuid = uuid,
            title = article.title,
            condition = condition,
            productType = productType,
            prices = prices,
            pictureUrl = imageUrl,
            articleId = article.articleId,
            startTime = startDate,
            endTime = timeToDisplay,
            boostOption = boost,
            moneyguarded = moneyguarded,
            attributes = attributes,
        )
    }

    /**
     * requireNotNull throws IllegalArgumentException when the title, description, mapped
     * condition, product type key or source is null. Callers must therefore pass a complete form.
     */
    override fun toPostListingRequest(
        lanbeRel: ListingState.Progress,
        pictures: List<UploadState>,
        attributes: List<AttributeRequest>,
    ): PostListingRequest = PostListingRequest(
        requireNotNull(lanbeRel.title),
        requireNotNull(lanbeRel.description),
        requireNotNull(conditionMapper.mapToCondition(lanbeRel.condition)),
        buyNowPrice = lanbeRel.prices?.fixedPrice?.let {
            // Cents pass through roundToIncrement with step 5 before being sent as a Long.
            it.cents.roundToIncrement(BigDecimal(5)).toLong()
        },
        startPrice = lanbeRel.prices?.auctionPrice?.let {
            // The auction price gets the same rounding. Each price is null when prices or that
            // particular price is absent.
            it.cents.roundToIncrement(BigDecimal(5)).toLong()
        },
        images = pictures.filterIsInstance<UploadState.Uploaded>().map { it.remoteKey },
        deliveryOptions = setOfNotNull(
            lanbeRel.deliveryOption?.toDeliveryOptionRequest(),
            lanbeRel.extraPickupOption?.deliveryOption?.toDeliveryOptionRequest(),
        ),
        productTypeKey = requireNotNull(lanbeRel.productType?.key),
        productTypeSelectionSource = requireNotNull(lanbeRel.productType?.source),
        attributes = attributes,
        boostKey = lanbeRel.boostOption?.key,
        timeConfiguration = lanbeRel.timingConfiguration?.let {
            // The start time is sent as an ISO date-time that includes its offset.
            TimeConfiguration(
                startTime = it.startTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                daysDuration = it.daysDuration,
                automaticReactivation = it.automaticReactivation,
            )
        },
    )

    override fun toHeaders(lanbeRel: ListingState.Progress): Map<String, String> {
        // Each AI section adds its headers only when that generated value exists. With none of
        // them set, the result is an empty map.
        val titleMap = lanbeRel.generatedTitle?.let {
            listOf(
                "metac-ai-title-image-count" to it.imageCount.toString(),
                "metac-ai-title" to it.originalAI.encodeUtf8(),
                "metac-ai-title-feedback" to it.feedbackRating.toAiHeader(),
            )
        }
        val descriptionMap = lanbeRel.generatedDescription?.let {
            listOf(
                "metac-ai-description-image-count" to it.imageCount.toString(),
                "metac-ai-description" to it.originalAI.encodeUtf8(),
                "metac-ai-description-feedback" to it.feedbackRating.toAiHeader(),
            )
        }
        val priceMap = lanbeRel.generatedPrices?.let {
            listOf(
                "metac-suggested-price-from" to it.fromPriceAI.cents.toString(),
                "metac-suggested-price-to" to it.toPriceAI.cents.toString(),
                "metac-suggested-price-image-count" to it.imageCount.toString(),
                "metac-suggested-price-feedback" to it.feedbackRating.toAiHeader(),
            )
        }
        // Absent groups are removed and the remaining pairs merged. The keys are distinct across
        // groups, so toMap loses nothing.
        return listOfNotNull(titleMap, descriptionMap, priceMap).flatten().toMap()
    }

    /**
     * The Charset overload of URLEncoder.encode is only available from API 33. Older devices use
     * the overload that takes a charset name, and both produce the same UTF-8 encoding.
     */
    private fun String.encodeUtf8(): String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        URLEncoder.encode(this, Charsets.UTF_8)
    } else {
        URLEncoder.encode(this, Charsets.UTF_8.name())
    }
}
