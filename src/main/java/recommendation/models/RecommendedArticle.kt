/*
 * Holds one recommended listing decoded from snake_case JSON keys, with both prices read through
 * CentsMoneySerializer and either price allowed to be null.
 */
package recommendation.models

import ch.ricardo.shared.data.models.response.search.MainAttributeValues
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import money.CentsMoneySerializer
import money.Money

/**
 * Creation and end dates stay raw strings, unparsed here; end_date may be null, while images and
 * bid count are required.
 */
@Serializable
data class RecommendedArticle(
    @SerialName("article_id")
    val id: String,
    @SerialName("title")
    val title: String,
    @Serializable(with = CentsMoneySerializer::class)
    @SerialName("bid_price")
    val bidPrice: Money?,
    @SerialName("bids_count")
    val bidsCount: Int,
    @Serializable(with = CentsMoneySerializer::class)
    @SerialName("buynow_price")
    val buyNowPrice: Money?,
    @SerialName("images_url")
    val imageUrls: List<String>,
    @SerialName("main_attribute_values")
    val mainAttributeValues: MainAttributeValues?,
    @SerialName("creation_date")
    val creationDate: String,
    @SerialName("end_date")
    val endDate: String?,
)
