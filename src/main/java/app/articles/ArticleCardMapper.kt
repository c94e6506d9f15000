/*
 * Contract for turning an ArticleListing into the ArticleCardModel a card displays.
 */
package app.articles

import listing2.ArticleListing

interface ArticleCardMapper {
    fun map(success: ArticleListing): ArticleCardModel
}
