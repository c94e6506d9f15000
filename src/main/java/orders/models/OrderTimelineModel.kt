/*
 * Pairs order article data with an overview and a timeline.
 */
package orders.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only order is required; absent overview or timeline keys decode as default instances.
 */
@Serializable
data class OrderTimelineModel(
    @SerialName("order")
    val order: ArticleDataModel,
    @SerialName("overview")
    val overview: OrderOverviewModel = OrderOverviewModel(),
    @SerialName("timeline")
    val timeline: TimeLine = TimeLine(),
)
