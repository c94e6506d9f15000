/*
 * Holds the parameters of a search, with @Json mapping most properties to snake_case JSON names,
 * for example categoryId to category_nr and sellerTypes to member_classes. Only searchSentence is
 * non-nullable; every other property may be null. Conditions, offer types, sorting and similar
 * choices are plain integers or lists of integers, and rangeFilters maps string keys to
 * RangeAttribute bounds.
 */
package ch.ricardo.data.models.request.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchParams(
    @Json(name = "search_sentence")
    val searchSentence: String,
    @Json(name = "item_conditions")
    val itemConditions: List<Int>?,
    @Json(name = "offer_types")
    val offerTypes: List<Int>?,
    @Json(name = "shippings")
    val shippingOptions: List<Int>?,
    @Json(name = "payment_methods")
    val paymentMethods: List<Int>?,
    val languages: List<Int>?,
    @Json(name = "zip_code")
    val zipCode: Int?,
    val range: Int?,
    @Json(name = "listing_type")
    val listingType: Int?,
    @Json(name = "sorting_type")
    val sortingType: Int?,
    @Json(name = "category_nr")
    val categoryId: String?,
    @Json(name = "seller_nick_name")
    val sellerNickname: String?,
    val availabilities: List<Int>?,
    @Json(name = "member_classes")
    val sellerTypes: List<Int>?,
    @Json(name = "range_filters")
    val rangeFilters: Map<String, RangeAttribute>?,
    @Json(name = "search_one_of")
    val searchOneOf: String?,
    @Json(name = "search_full_match")
    val searchFullMatch: String?,
    @Json(name = "search_exclude")
    val searchExclude: String?,
    val offset: Int?,
    val limit: Int?,
)
