/*
 * Home section holding the ending-soon articles; equality compares the whole list.
 */
package home.events

import app.article2.ArticleModel

data class EndingSoonSection(val articles: List<ArticleModel>) : HomeSection()
