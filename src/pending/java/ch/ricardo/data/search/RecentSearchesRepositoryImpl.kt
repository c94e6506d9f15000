/*
 * Keeps a capped list of recent searches in the local database, running every DAO query on the
 * injected IO dispatcher. saveSearch first counts rows matching the query and category. If there
 * is a match, it calls updateSearch and then inserts the search again. Otherwise it deletes the
 * oldest row once 20 are stored, then inserts. selectAllResults reads back every stored row.
 */
package ch.ricardo.data.search

import ch.ricardo.data.db.CategoryDatabase
import ch.ricardo.data.models.RecentSearch
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

private const val MAX_SEARCHES = 20L

internal class RecentSearchesRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val database: CategoryDatabase
) : RecentSearchesRepository {

    override suspend fun saveSearch(
        query: String,
        categoryId: String,
        categoryName: String
    ) {
        val queryExists = withContext(ioDispatcher) {
            // Only a row with the same query and the same category id counts as a match, so the
            // same query under another category takes the new-entry path.
            database.recentSearchDao().countSearches(query, categoryId).executeAsOne() > 0
        }

        if (queryExists) {
            // Re-insert an existing search so it becomes the most recent one
            withContext(ioDispatcher) {
                database.recentSearchDao().updateSearch(query = query, categoryId = categoryId)
                database.recentSearchDao().insertSearch(
                    query = query,
                    category = categoryName,
                    category_id = categoryId
                )
            }
        } else {
            withContext(ioDispatcher) {
                val totalCount = database.recentSearchDao().countAllSearches().executeAsOne()

                // Drop the oldest entry once the limit is reached
                if (totalCount >= MAX_SEARCHES) {
                    database.recentSearchDao().deleteOldest()
                }

                database.recentSearchDao().insertSearch(
                    query = query,
                    category = categoryName,
                    category_id = categoryId
                )
            }
        }
    }

    override suspend fun selectAllResults(): List<RecentSearch> {
        return withContext(ioDispatcher) {
            // An empty table yields an empty list.
            database.recentSearchDao().selectAll().executeAsList()
        }
    }
}
