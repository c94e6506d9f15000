package ch.ricardo.myricardo.common.data.network.networkmodels

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The sold orders' filter counts: the buyers' nicknames and the seller statuses. Either map becomes empty when its
 * key is absent from the JSON.
 */
@JsonClass(generateAdapter = true)
data class SellerFilters(
    @Json(name = "buyer_nicknames") val buyerNickNames: Map<String, Int> = emptyMap(),
    @Json(name = "seller_statuses") val statuses: Map<String, Int> = emptyMap(),
)
