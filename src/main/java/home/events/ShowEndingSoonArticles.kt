/*
 * Home event that carries the articles to show as ending soon.
 */
package home.events

import app.article2.ArticleModel

data class ShowEndingSoonArticles(val articles: List<ArticleModel>) : HomeEvent()
