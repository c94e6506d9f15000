/*
 * Models a listing either as a draft in progress or as a published listing. The sealed base
 * carries title, condition, product type, attribute map and prices, so callers can read these from
 * either case. In Progress every field except uuid is optional, and condition defaults to New.
 * Published requires nearly every field and adds an article id, a picture URL, start and end
 * times, a boost option and a guarantee flag.
 */
package app.listing3

import boost.SimpleBoost
import timing.TimingConfiguration
import delivery2.DeliveryOption2
import delivery2.ExtraPickupOption
import lanberel.condition.ItemCondition
import pricing.Prices
import galleza.ProductType
import java.time.ZonedDateTime

sealed class ListingState(
    open val title: String?,
    open val condition: ItemCondition,
    open val productType: ProductType?,
    open val attributes: Map<String, Set<String>>,
    open val prices: Prices?,
) {

    /**
     * Progress passes an empty map to the base constructor, but it also overrides attributes.
     * Reading attributes through a ListingState reference therefore returns Progress's own map,
     * and the empty map only fills the hidden base field.
     */
    data class Progress(
        val uuid : String,
        override val title: String? = null,
        val description: String? = null,
        val generatedTitle : GeneratedText? = null,
        val generatedDescription : GeneratedText? = null,
        val generatedPrices : GeneratedPrices? = null,
        override val condition : ItemCondition = ItemCondition.New,
        override val productType : ProductType? = null,
        override val prices : Prices? = null,
        override val attributes : Map<String, Set<String>> = mapOf(),
        val extraPickupOption : ExtraPickupOption? = null,
        val deliveryOption : DeliveryOption2? = null,
        val timingConfiguration : TimingConfiguration? = null,
        val boostOption : SimpleBoost? = null
    ) : ListingState(
        title,
        condition,
        productType,
        mapOf(),
        prices
    )

    /**
     * Here the attributes map is required and is passed through to the base.
     */
    data class Published(
        val uuid : String,
        override val title: String,
        override val condition : ItemCondition,
        override val productType : ProductType,
        override val prices : Prices,
        val pictureUrl : String,
        val articleId : String,
        val startTime : ZonedDateTime?,
        val endTime : ZonedDateTime?,
        val boostOption : SimpleBoost?,
        val moneyguarded : Boolean,
        override val attributes : Map<String, Set<String>>
    ) : ListingState(title, condition, productType, attributes, prices)
}
