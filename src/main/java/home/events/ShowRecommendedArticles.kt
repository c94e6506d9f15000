/*
 * Event carrying the recommended articles to display; equality compares the list.
 */
package home.events

data class ShowRecommendedArticles(val recommendedArticles: List<RecommendedArticle>) : HomeEvent()
