/*
 * Contract for reading stored recent searches and for saving a new one.
 */
package search

import ch.ricardo.recentsearch.RecentSearch

interface RecentSearchesRepository {
    suspend fun selectAllResults(): List<RecentSearch>
    suspend fun saveSearch(query: String, category_id: String?, category_name: String?)
}
