package search

import app.cash.sqldelight.Query

/**
 * Inserts a search and caps the table. When 20 or more rows exist, one is deleted first, so 20
 * rows plus one insert stays at 20.
 */
internal class InsertNewSearchAction(
    private val repository: RecentSearchesRepositoryImpl,
    private val query: String,
    private val categoryName: String?,
    private val categoryId: String?,
) {
    operator fun invoke() {
        val queries = repository.database.recentSearchQueries
        val totalSearches = Query(
            -551714492,
            arrayOf("recentSearch"),
            repository.database.driver,
            "RecentSearch.sq",
            "totalSearches",
            "SELECT COUNT(*)\nFROM recentSearch"
        ) { cursor -> cursor.getLong(0)!! }.executeAsOne()
        // Eviction runs once the count reaches this limit.
        val limit = 20

        // Drop the oldest entry once the list is full
        if (totalSearches >= limit.toLong()) {
            repository.database.driver.execute(
                1205331592,
                "DELETE\nFROM recentSearch\nWHERE id = (SELECT id FROM recentSearch LIMIT 1)",
                0
            )
            repository.database.driver.notifyListeners("recentSearch")
        }
        repository.insertRecord(query, categoryName, categoryId)
    }
}
