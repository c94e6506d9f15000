/*
 * Pairs an order's article data with its overview, both required, under the JSON keys order and
 * overview.
 */
package ch.ricardo.orderdetaildata.data.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class OrderTimelineModel(
    @Json(name = "order")
    public val order: ArticleDataModel,
    @Json(name = "overview")
    public val overview: OrderOverviewModel,
)
