package checkout.payment.description

import app.checkout.ArticleCardModel
import article.ArticleDomainModel

class DefaultDescriptionPaymentUiMapper : DescriptionPaymentUiMapper {
    override fun map(article: ArticleDomainModel): ArticleCardModel {
        // Named arguments: each field goes to the ArticleCardModel parameter of its meaning.
        return ArticleCardModel(
            orderNumber = article.orderId,
            totalPrice = article.totalPrice,
            title = article.title,
            imageUrl = article.imageUrl
        )
    }
}
