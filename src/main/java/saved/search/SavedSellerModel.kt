/*
 * Holds a saved seller with its article total and list; only articles can be reassigned.
 */
package saved.search

import app.article2.ArticleModel

data class SavedSellerModel (
    val searchId: String?,
    val nickname: String?,
    val articleCount: Int,
    var articles: List<ArticleModel>,
    val onWishlist: Boolean?,
    val profilePictureUrl: String?
)
