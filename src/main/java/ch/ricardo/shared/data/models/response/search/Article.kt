/*
 * Search-result article read from snake_case JSON by Moshi's generated adapter, with bid and
 * buy-now prices given in cents. Two helpers derive display state from the fields: whether the end
 * date is under a second away, and a pickup label built from the location fields and the shipping
 * options.
 */
package ch.ricardo.shared.data.models.response.search

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import ch.ricardo.shared.data.models.LegacyShippingOption
import money.AmountUnit
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.article2.OfferType
import app.article2.ShippingMethod
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import money2.Currency as Money

@JsonClass(generateAdapter = true)
data class Article(
    @Json(name = "article_id")
    val articleId: String,
    @CurrencyFormat(AmountUnit.CENTS)
    @Json(name = "bid_price")
    val bidPrice: Money?,
    @Json(name = "bids_count")
    val bidsCount: Int,
    @CurrencyFormat(AmountUnit.CENTS)
    @Json(name = "buynow_price")
    val buynowPrice: Money?,
    @Json(name = "category_id")
    val categoryId: String,
    @Json(name = "end_date")
    val endDate: String = ZonedDateTime.now().toString(),
    @Json(name = "start_date")
    val startDate: String? = null,
    @Json(name = "image_url")
    val imageUrl: String,
    @Json(name = "is_cars_and_bikes")
    val isCarsAndBikes: Boolean = false,
    @Json(name = "is_promo_offer")
    val isPromoOffer: Boolean = false,
    @Json(name = "item_conditon")
    val itemCondition: Int,
    @Json(name = "offer_type")
    val offerType: OfferType,
    @Json(name = "seller_id")
    val sellerId: String,
    @Json(name = "shipping_options")
    val shippingOptions: List<LegacyShippingOption> = listOf(),
    @Json(name = "creation_date")
    val creationDate: String?,
    @Json(name = "title")
    val title: String,
    @Json(name = "on_wishlist")
    val onWishlist: Boolean = false,
    @Transient
    val searchUniqueId: String = "",
    @Json(name = "zip_code")
    val zipCode: String?,
    val city: String?,
    @Json(name = "main_attribute_values")
    val mainAttributeValues: MainAttributeValues?,
    @Json(name = "money_guard_enabled")
    val isTorvoTorEnabled: Boolean = false
) {

    // If end_date is absent from the JSON, endDate defaults to the time of deserialization, so
    // this returns true for such articles.
    fun isEndingSoon(): Boolean {
        val endsAt = ZonedDateTime.parse(endDate) ?: ZonedDateTime.now()
        // Any end less than 1000 ms ahead counts as ending soon, including past ends: 500 ms ahead
        // gives 500 < 1000, true, and 2 s ago gives -2000, also true.
        return endsAt.let { ChronoUnit.MILLIS.between(ZonedDateTime.now(), it) < 1000L }
    }

    // Returns "zipCode, city", such as "8000, Zurich", only when both parts are non-null and at
    // least one shipping option's methodId equals the pickup filter code; otherwise it returns
    // null.
    fun getPickupLocation(): String? {
        return if (zipCode == null || city == null) {
            null
        } else if (shippingOptions.any { it.methodId == ShippingMethod.PICKUP.filterCode }) {
            "$zipCode, $city"
        } else {
            null
        }
    }
}
