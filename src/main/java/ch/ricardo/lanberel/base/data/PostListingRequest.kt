package ch.ricardo.lanberel.base.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import condition2.ConditionType

/**
 * The body that publishes a listing. Prices are in cents; startPrice makes an auction, buyNowPrice a fixed price.
 */
@JsonClass(generateAdapter = true)
data class PostListingRequest(
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String,
    @Json(name = "condition") val condition: ConditionType,
    @Json(name = "start_price") val startPrice: Long? = null,
    @Json(name = "buy_now_price") val buyNowPrice: Long? = null,
    @Json(name = "images") val images: List<String> = emptyList(),
    @Json(name = "delivery_options") val deliveryOptions: Set<DeliveryOptionRequest>,
    @Json(name = "product_type_key") val productTypeKey: String,
    @Json(name = "product_type_source") val productTypeSelectionSource: String,
    @Json(name = "attributes") val attributes: List<AttributeRequest> = emptyList(),
    @Json(name = "boost_key") val boostKey: String? = null,
    @Json(name = "time_configuration") val timeConfiguration: TimeConfiguration?,
)
