package articles.mapper

import app.article2.ArticleModel
import ch.ricardo.shared.data.models.response.search.Article
import mapper.ArticleMapper

class ArticleMapperImpl : ArticleMapper {

    /**
     * An item condition code that no ItemCondition carries becomes UNKNOWN; the address is the
     * pickup location, so it is null unless the article offers pickup.
     */
    override fun map(article: Article): ArticleModel = ArticleModel(
        id = article.articleId,
        offerType = article.offerType,
        bidPrice = article.bidPrice,
        bidsCount = article.bidsCount,
        buyNowPrice = article.buynowPrice,
        sellerId = article.sellerId,
        title = article.title,
        categoryId = article.categoryId,
        creationDate = article.creationDate,
        endDate = article.endDate,
        imageUrl = article.imageUrl,
        isPromoOffer = article.isPromoOffer,
        itemCondition = ArticleModel.ItemCondition.values().firstOrNull { it.code == article.itemCondition }
            ?: ArticleModel.ItemCondition.UNKNOWN,
        shippingOptions = article.shippingOptions,
        address = article.getPickupLocation(),
        onWishlist = article.onWishlist,
        brand = article.mainAttributeValues?.brand,
        size = article.mainAttributeValues?.size,
        isTorvoTorEnabled = article.isTorvoTorEnabled
    )
}
