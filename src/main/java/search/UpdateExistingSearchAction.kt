/*
 * Replaces a stored recent search by deleting the rows that match its query and category id,
 * notifying listeners and then inserting the entry again through insertRecord.
 */
package search

internal class UpdateExistingSearchAction(
    private val repository: RecentSearchesRepositoryImpl,
    private val query: String,
    private val categoryName: String?,
    private val categoryId: String?
) {
    operator fun invoke() {
        val queries = repository.database.recentSearchQueries
        // SQL '=' never matches NULL, so a null categoryId switches the comparison to IS, while
        // the two bound values stay the same.
        repository.database.driver.execute(
            null,
            """
            |DELETE
            |FROM recentSearch
            |WHERE query = ? AND category_id ${if (categoryId == null) "IS" else "="} ?
            """.trimMargin(),
            2
        ) {
            bindString(0, query)
            bindString(1, categoryId)
        }
        repository.database.driver.notifyListeners("recentSearch")

        repository.insertRecord(query, categoryName, categoryId)
    }
}
