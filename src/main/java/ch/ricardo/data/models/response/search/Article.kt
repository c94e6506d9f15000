package ch.ricardo.data.models.response.search

import ch.ricardo.data.models.OfferType
import ch.ricardo.data.models.ShippingOption
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.ZonedDateTime
import java.math.BigDecimal

/**
 * Represents an Article object created from search results.
 */
@JsonClass(generateAdapter = true)
data class Article(
    @Json(name = "article_id")
    val articleId: String,
    @Json(name = "bid_price")
    val bidPrice: BigDecimal?,
    @Json(name = "bids_count")
    val bidsCount: Int,
    @Json(name = "buynow_price")
    val buynowPrice: BigDecimal?,
    @Json(name = "category_id")
    val categoryId: String,
    @Json(name = "end_date")
    val endDate: String = ZonedDateTime.now().toString(),
    @Json(name = "image_url")
    val imageUrl: String,
    @Json(name = "is_cars_and_bikes")
    val isCarsAndBikes: Boolean = false,
    @Json(name = "is_promo_offer")
    val isPromoOffer: Boolean = false,
    @Json(name = "item_conditon")
    val itemConditon: Int,
    @Json(name = "offer_type")
    val offerType: OfferType,
    @Json(name = "seller_id")
    val sellerId: String,
    @Json(name = "shipping_options")
    val shippingOptions: List<ShippingOption> = emptyList(),
    @Json(name = "start_date")
    val startDate: String?,
    @Json(name = "title")
    val title: String,
    @Json(name = "on_wishlist")
    val onWishlist: Boolean = false,

    /** Not mapped from JSON; only set in code */
    @Transient
    var searchUniqueId: String = "",
    @Json(name = "zip_code")
    val zipCode: String?,
    val city: String?,
)
