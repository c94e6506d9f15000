/*
 * Describes a search request whose properties map to snake_case JSON keys through their @Json
 * names. Only searchSentence and enableAttributes are non-null; every other filter, paging value
 * and list may be absent. rangeFilters maps a key to a RangeAttribute bound pair, and attributes
 * maps a key to a list of string values.
 */
package ch.ricardo.shared.data.models.request.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen pairs this class with the adapter named SearchParamsJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class SearchParams(
    @Json(name = "search_sentence") val searchSentence: String,
    @Json(name = "item_conditions") val itemConditions: List<Int>?,
    @Json(name = "offer_types") val offerTypes: List<Int>?,
    @Json(name = "shippings") val shippingOptions: List<Int>?,
    @Json(name = "payment_methods") val paymentMethods: List<Int>?,
    val languages: List<Int>?,
    @Json(name = "zip_code") val zipCode: Int?,
    val range: Int?,
    @Json(name = "listing_type") val listingType: Int?,
    @Json(name = "sorting_type") val sortingType: Int?,
    @Json(name = "category_nr") val categoryId: String?,
    @Json(name = "seller_nick_name") val sellerNickname: String?,
    val availabilities: List<Int>?,
    @Json(name = "member_classes") val sellerTypes: List<Int>?,
    @Json(name = "range_filters") val rangeFilters: Map<String, RangeAttribute>?,
    @Json(name = "attribute_groups") val attributes: Map<String, List<String>>?,
    @Json(name = "search_one_of") val searchOneOf: String?,
    @Json(name = "search_full_match") val searchFullMatch: String?,
    @Json(name = "search_exclude") val searchExclude: String?,
    val offset: Int?,
    val limit: Int?,
    @Json(name = "use_attribute_facets") val enableAttributes: Boolean,
    @Json(name = "input_article_ids") val articleIds: List<String>?
)
