package checkout.payment.description

import app.checkout.ArticleCardModel
import article.ArticleDomainModel

class DefaultDescriptionPaymentUiMapper : DescriptionPaymentUiMapper {
    override fun map(article: ArticleDomainModel): ArticleCardModel {
        // Arguments are positional, so their order must match the ArticleCardModel constructor.
        return ArticleCardModel(
            article.orderId,
            article.totalPrice,
            article.title,
            article.imageUrl
        )
    }
}
