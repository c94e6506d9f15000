/*
 * A home section that holds the nearby articles in a mutable list.
 */
package home.events

import app.article2.ArticleModel

data class NearbySection(
    val articles: ArrayList<ArticleModel>
) : HomeSection()
