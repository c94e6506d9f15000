/*
 * Holds a recommendation: an optional title, an article id and a list of articles.
 */
package home.events

import app.article2.ArticleModel

public data class RecommendedArticle public constructor(

    public val title: String?,


    public val articleId: String,

    public val articles: List<ArticleModel>,
)
