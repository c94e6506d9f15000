/*
 * Maps a response's listed article onto ArticleModel field by field. Most values are copied
 * unchanged; only the condition, address, brand and size are derived. When mainAttributeValues is
 * null, brand and size are null too.
 */
package mapper

import app.article2.ArticleModel
import ch.ricardo.shared.data.models.response.search.Article

class ArticleMapperImpl : ArticleMapper {

    // An item condition code that no ItemCondition has becomes UNKNOWN; the address is the zip code and city.
    override fun map(article: Article): ArticleModel = with(article) {
        // Address example: zipCode "8000" with city null gives "8000"; with both null the list is
        // empty and its empty join becomes null.
        ArticleModel(
            id = articleId,
            offerType = offerType,
            bidPrice = bidPrice,
            bidsCount = bidsCount,
            buyNowPrice = buynowPrice,
            sellerId = sellerId,
            title = title,
            categoryId = categoryId,
            creationDate = creationDate,
            endDate = endDate,
            imageUrl = imageUrl,
            isPromoOffer = isPromoOffer,
            itemCondition = ArticleModel.ItemCondition.entries.find { it.code == itemCondition }
                ?: ArticleModel.ItemCondition.UNKNOWN,
            shippingOptions = shippingOptions,
            address = listOfNotNull(zipCode, city).joinToString(" ").ifEmpty { null },
            onWishlist = onWishlist,
            brand = mainAttributeValues?.brand,
            size = mainAttributeValues?.size,
            isTorvoTorEnabled = isTorvoTorEnabled
        )
    }
}
