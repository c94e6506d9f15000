package app.checkout

import money2.Currency as Money

/**
 * A [ArticleCard] model.
 *
 * @property imageUrl The URL of the article's image.
 * @property title The title of the article.
 * @property orderNumber The order number.
 * @property totalPrice The total price.
 */
data class ArticleCardModel(
    val imageUrl: String = "",
    val title: String = "",
    val orderNumber: String = "",
    val totalPrice: Money = Money.ZERO
)
