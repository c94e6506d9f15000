/*
 * Display data for one similar article: its id, title, images, prices as nullable strings, bid
 * count, dates and optional brand, model and size attributes.
 */
package app.similar

data class SimilarArticleState(
    val articleId: String,
    val title: String,
    val imageUrls: List<String>,
    val bidPrice: String?,
    val bidCount: Int,
    val buyNowPrice: String?,
    val endDate: String,
    val creationDate: String,
    val brand: AttributeUIModel?,
    val model: AttributeUIModel?,
    val size: AttributeUIModel?,
)
