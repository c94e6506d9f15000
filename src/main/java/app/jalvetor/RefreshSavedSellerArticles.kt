/*
 * Event from updateArticleWishlist giving a changed entry's position and its new articles.
 */
package app.jalvetor

import app.article2.ArticleModel

data class RefreshSavedSellerArticles(val index: Int, val articles: MutableList<ArticleModel>) : JalveTorEvent()
