/*
 * Groups an order's article data, overview and timeline read from one JSON response.
 */
package ch.ricardo.orderdetaildata.data.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All three keys are required, so decoding fails if any is missing.
 */
@JsonClass(generateAdapter = true)
data class OrderTimelineModel(
    @Json(name = "order")
    val order: ArticleDataModel,
    @Json(name = "overview")
    val overview: OrderOverviewModel,
    @Json(name = "timeline")
    val timeline: TimeLine,
)
