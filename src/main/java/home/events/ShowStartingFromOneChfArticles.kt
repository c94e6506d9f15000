/*
 * Event carrying the from-1 CHF articles to display; equality compares the list.
 */
package home.events

import app.article2.ArticleModel

data class ShowStartingFromOneChfArticles(val articles: List<ArticleModel>) : HomeEvent()
