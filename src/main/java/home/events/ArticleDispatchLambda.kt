/*
 * Runs one of two unrelated actions, chosen by kind: a bookmark click forwarded to the fragment's
 * view model, or a string bound into a prepared statement.
 */
package home.events

import app.article2.ArticleModel
import ch.ricardo.ui.home.HomeFragment
import app.cash.sqldelight.db.SqlPreparedStatement as DatabaseStatement

class ArticleDispatchLambda(private val payload: Any, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        // kind 0: bookmark click on an article; otherwise binds the article id to a statement
        when (kind) {
            0 -> {
                // These casts throw ClassCastException unless payload and argument match the
                // chosen kind, so each instance must be built with a matching pair.
                val article = it as ArticleModel
                val fragment = payload as HomeFragment
                fragment.homeViewModel.onArticleBookmarkClicked(article)
            }
            else -> {
                val stmt = it as DatabaseStatement
                val key = payload as String
                stmt.bindString(0, key)
            }
        }
    }
}
