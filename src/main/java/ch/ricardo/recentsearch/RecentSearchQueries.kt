/*
 * Counts the recentSearch rows that match a query text and a category id, using an SQLDelight
 * driver. The result can be watched for changes. searchExists builds a HasSearchQuery, which runs
 * the SQL only when it is executed. Listeners are attached to the recentSearch table, so observers
 * are told when that table changes.
 */
package ch.ricardo.recentsearch

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class RecentSearchQueries(driver: SqlDriver) : TransacterImpl(driver) {
	/** How many recent searches hold this query in this category (0 or 1). */
	fun searchExists(query: String, categoryId: String?): Query<Long> = HasSearchQuery<Long>(query, categoryId) { it.getLong(0)!! }

	inner class HasSearchQuery<out T : Any>(
	    private val query: String,
	    private val categoryName: String?,
	    mapper: (SqlCursor) -> T,
	): Query<T>(mapper) {
		/**
		 * The operator switches to IS when the category is null, because category_id = NULL never
		 * matches in SQL. For example, ("bike", null) counts the rows with query 'bike' and a NULL
		 * category_id. The 2 is the number of bound parameters.
		 */
		override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT COUNT(*)
    |FROM recentSearch
    |WHERE query = ? AND category_id ${if (categoryName == null) "IS" else "="} ?
    """.trimMargin(), mapper, 2) {
			bindString(0, query)
			bindString(1, categoryName)
		}

		override fun addListener(listener: Query.Listener) {
			driver.addListener("recentSearch", listener = listener)
		}

		override fun removeListener(listener: Query.Listener) {
			driver.removeListener("recentSearch", listener = listener)
		}

		override fun toString(): String = "RecentSearch.sq:hasSearch"
	}
}
