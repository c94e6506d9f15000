/*
 * Home section that holds the list of articles it displays.
 */
package home.events

import app.article2.ArticleModel

data class StartingFromOneSection(
    val articles: List<ArticleModel>
) : HomeSection()
