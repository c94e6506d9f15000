/*
 * Builds a SavedSellerModel from a seller response, copying its identifiers, wishlist flag and
 * picture URL and converting each article with the injected ArticleMapper.
 */
package saved.search

import ch.ricardo.data.models.response.cockpit.JalveTorResponse
import mapper.ArticleMapper

class SavedSellerMapperImpl(
    private val articleMapper: ArticleMapper
): SavedSellerMapper {
    override fun map(jalveTorResponse: JalveTorResponse): SavedSellerModel {

        // Arguments are positional: totalResults goes before the mapped list, matching the model's
        // field order.
        return SavedSellerModel(
            jalveTorResponse.searchId,
            jalveTorResponse.nickname,
            jalveTorResponse.sellerArticles.totalResults,
            jalveTorResponse.sellerArticles.articles.map {
                articleMapper.map(it)
            },
            jalveTorResponse.onWishlist,
            jalveTorResponse.profilePictureUrl
        )
    }
}
