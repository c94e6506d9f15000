/*
 * Holds five unrelated actions chosen by kind; each casts first, and the invoke argument where it
 * uses one, to the types it needs.
 */
package saved.bookmark

import address.AddressState
import android.graphics.BitmapFactory
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.search.SearchFragment
import java.io.InputStream
import listeners.QueryNotifiers
import app.cash.sqldelight.db.SqlPreparedStatement
import search.SearchRequest
import storage.StorageQueries

// Runs the body selected by kind.
class BookmarkDispatchLambda(
    val first: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val service = first as BookmarkLocalServiceImpl
            val queries = service.database.c()
            // Removes every BookmarkModel row, whatever its article.
            queries.a.I(-1220125533, "DELETE FROM BookmarkModel", null)
            queries.h(-1220125533, QueryNotifiers(7))
            Unit
        }

        // Takes the invoke argument as an article id and navigates to a search limited to that one
        // article.
        1 -> {
            val articleId = arg as String
            val fragment = first as SearchFragment
            val viewModel = fragment.viewModel
            val filters = SearchFilters(articleId = articleId)
            val request = SearchRequest(null, null, filters, 7)
            viewModel.navigationEvent.dispatch(request)
            Unit
        }

        2 -> {
            val state = arg as AddressState
            val address = first as String
            // Returns a new AddressState with only the address replaced and leaves the incoming
            // state unchanged.
            state.copy(address = address)
        }

        3 -> {
            val statement = arg as SqlPreparedStatement
            val query = first as StorageQueries.KeyQuery
            // The key is passed with index 0 and the value with index 1.
            statement.e(0, query.key)
            statement.a(1, query.value)
            Unit
        }

        else -> {
            val stream = arg as InputStream
            val options = first as BitmapFactory.Options
            // Returns the decoded Bitmap, or null when the stream cannot be decoded.
            BitmapFactory.decodeStream(stream, null, options)
        }
    }
}
