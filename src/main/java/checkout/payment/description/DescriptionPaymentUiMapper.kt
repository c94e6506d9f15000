/*
 * Turns an ArticleDomainModel into the ArticleCardModel the payment screen shows.
 */
package checkout.payment.description

import app.checkout.ArticleCardModel
import article.ArticleDomainModel

interface DescriptionPaymentUiMapper {
    fun map(article: ArticleDomainModel): ArticleCardModel
}
