/*
 * Implements the RecentSearch queries over a SQLDelight SqlDriver. totalSearches, selectAll and
 * hasSearch return Query objects, and their listeners are kept in one of three lists. Each write
 * runs its SQL and then calls notifyQueries with all three lists, so every live query on
 * recentSearch re-executes. The lists are CopyOnWriteArrayList, so listeners can be added or
 * removed while a notification iterates. They are reached through database.recentSearchQueries.
 */
package ch.ricardo.data.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList
import persistence.DatabaseImpl
import recentsearch.RecentSearch
import recentsearch.RecentSearchQueries

internal class RecentSearchQueriesImpl(
    private val database: DatabaseImpl,
    private val driver: SqlDriver
) : TransacterImpl(driver), RecentSearchQueries {
  internal val selectAllQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val totalSearchesQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Holds hasSearch listeners; every insert and delete notifies them.
   */
  internal val allQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  public override fun insertSearch(
    query: String,
    category_name: String?,
    category_id: String?
  ) {
    // The first argument is the statement identifier the driver can cache the prepared statement
    // under; the last is the bind parameter count.
    driver.execute(-1556483399, """
    |INSERT INTO recentSearch (query, category_name, category_id)
    |VALUES (?, ?, ?)
    """.trimMargin(), 3) {
          bindString(1, query)
          // category_name and category_id may be null and are then stored as SQL NULL.
          bindString(2, category_name)
          bindString(3, category_id)
        }
    // Refresh every query that reads recentSearch
    notifyQueries(-1556483399) {
          database.recentSearchQueries.selectAllQueries +
              database.recentSearchQueries.totalSearchesQueries +
              database.recentSearchQueries.allQueries
        }
  }

  public override fun totalSearches(): Query<Long> = Query(-1548061246, totalSearchesQueries, driver, "RecentSearch.sq", "totalSearches",
      """
  |SELECT COUNT(*)
  |FROM recentSearch
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  public override fun deleteSearch(query: String, category_id: String?) {
    // A NULL category has to be matched with IS instead of =
    driver.execute(null, """
    |DELETE
    |FROM recentSearch
    |WHERE query = ? AND category_id ${if (category_id == null) "IS" else "="} ?
    """.trimMargin(), 2) {
          // Example: deleteSearch("shoes", null) produces WHERE query = ? AND category_id IS ?,
          // which removes the row stored with no category.
          bindString(1, query)
          bindString(2, category_id)
        }
    notifyQueries(1224357931) {
          database.recentSearchQueries.selectAllQueries +
              database.recentSearchQueries.totalSearchesQueries +
              database.recentSearchQueries.allQueries
        }
  }

  public override fun selectAll(): Query<RecentSearch> = Query(-1626263283, selectAllQueries, driver, "RecentSearch.sq", "selectAll",
      """
  |SELECT *
  |FROM recentSearch
  |ORDER BY id DESC
  """.trimMargin()) { cursor ->
    RecentSearch(
      id = cursor.getLong(0)!!,
      query = cursor.getString(1)!!,
      category_name = cursor.getString(2),
      category_id = cursor.getString(3)
    )
  }

  public override fun deleteOldestSearch() {
    // No bind parameters. The subquery yields a single id, so at most one row is deleted per call.
    driver.execute(976621770, """
    |DELETE
    |FROM recentSearch
    |WHERE id = (SELECT id FROM recentSearch LIMIT 1)
    """.trimMargin(), 0)
    notifyQueries(976621770) {
          database.recentSearchQueries.selectAllQueries +
              database.recentSearchQueries.totalSearchesQueries +
              database.recentSearchQueries.allQueries
        }
  }

  /**
   * A dedicated Query subclass is used because the SQL text depends on whether category_id is
   * null.
   */
  public override fun hasSearch(query: String, category_id: String?): Query<Long> =
      HasSearchQuery(query, category_id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Registers in allQueries, so any insert or delete re-runs it.
   */
  private inner class HasSearchQuery<out T : Any>(
    public val query: String,
    public val category_id: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(allQueries, mapper) {
    /**
     * Passes a null identifier, as deleteSearch does, because the SQL text varies with
     * category_id.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(null,
    """
    |SELECT COUNT(*)
    |FROM recentSearch
    |WHERE query = ? AND category_id ${if (category_id == null) "IS" else "="} ?
    """.trimMargin(), 2) {
          bindString(1, query)
          bindString(2, category_id)
        }

    public override fun toString(): String = "RecentSearch.sq:hasSearch"
  }
}
