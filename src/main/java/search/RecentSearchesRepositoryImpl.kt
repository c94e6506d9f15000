/*
 * Stores recent searches in a SQLDelight table through the database driver and runs each public
 * read and write on the injected dispatcher. saveSearch asks whether the query and category are
 * already stored, then hands off to the update or insert action. Both actions end in insertRecord,
 * which they reach through the internal database property.
 */
package search

import app.cash.sqldelight.Query
import ch.ricardo.recentsearch.RecentSearch
import deliverymethod.Database
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RecentSearchesRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    internal val database: Database
) : RecentSearchesRepository {

    /**
     * Returns every row with the highest id first; id and query are asserted non-null, and both
     * category columns may be null.
     */
    override suspend fun selectAllResults(): List<RecentSearch> = withContext(ioDispatcher) {
        Query(
            -2059776625,
            arrayOf("recentSearch"),
            database.driver,
            "RecentSearch.sq",
            "selectAll",
            "SELECT *\nFROM recentSearch\nORDER BY id DESC"
        ) { cursor ->
            RecentSearch(cursor.getLong(0)!!, cursor.getString(1)!!, cursor.getString(2), cursor.getString(3))
        }.executeAsList()
    }

    /**
     * The parameters here come as id then name, while the actions take name then id, so the
     * arguments below are swapped into that order.
     */
    override suspend fun saveSearch(query: String, category_id: String?, category_name: String?) {

        val doesSearchExist = withContext(ioDispatcher) {
            database.recentSearchQueries.searchExists(query, category_id).executeAsOne() > 0
        }

        if (doesSearchExist) {
            withContext(ioDispatcher) {
                UpdateExistingSearchAction(this@RecentSearchesRepositoryImpl, query, category_name, category_id)()
            }
        } else {
            withContext(ioDispatcher) {
                InsertNewSearchAction(this@RecentSearchesRepositoryImpl, query, category_name, category_id)()
            }
        }
    }

    /**
     * Runs on the caller's thread with no dispatcher switch; saveSearch reaches it inside
     * withContext(ioDispatcher).
     */
    internal fun insertRecord(
        query: String,
        categoryName: String?,
        categoryId: String?
    ) {
        val queries = database.recentSearchQueries
        database.driver.execute(
            -1385795849,
            "INSERT INTO recentSearch (query, category_name, category_id)\nVALUES (?, ?, ?)",
            3
        ) {
            // Bind indices 0 to 2 follow the VALUES placeholders, and a null category is bound as
            // SQL NULL.
            bindString(0, query)
            bindString(1, categoryName)
            bindString(2, categoryId)
        }
        // Makes queries watching recentSearch re-run after the insert.
        database.driver.notifyListeners("recentSearch")
    }
}
