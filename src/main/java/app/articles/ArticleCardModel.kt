package app.articles

/**
 * Represents an article card.
 */
data class ArticleCardModel(
    val articleId: String? = null,
    val title: String? = null,
    val imageUrl: String? = null,
    val date: String? = null,
    val bidModel: BidModel? = null,
    val fixedPrice: String? = null,
    val boost: String? = null,
)
