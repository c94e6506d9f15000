/*
 * Event with the nearby section's zip code, city and mapped articles.
 */
package home.events

import app.article2.ArticleModel

data class ShowNearbyArticles(
    val zipCode: String,
    val city: String,
    val articles: List<ArticleModel>
) : HomeEvent()
