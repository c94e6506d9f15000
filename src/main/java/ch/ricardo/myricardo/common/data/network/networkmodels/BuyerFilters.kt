/*
 * A Moshi model of buyer filter counts: two maps from a string to an Int, each empty when its JSON
 * key is absent.
 */
package ch.ricardo.myricardo.common.data.network.networkmodels

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BuyerFilters(
    @Json(name = "seller_nicknames") val sellerNickNames: Map<String, Int> = emptyMap(),
    @Json(name = "buyer_statuses") val statuses: Map<String, Int> = emptyMap(),
)
