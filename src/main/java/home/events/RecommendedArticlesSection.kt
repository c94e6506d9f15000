/*
 * A home section that carries a list of articles and an integer index.
 */
package home.events

import app.article2.ArticleModel

public data class RecommendedArticlesSection public constructor(

    public val index: Int,

    public val articles: List<ArticleModel>,
) : HomeSection()
