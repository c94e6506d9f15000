/*
 * Wraps a query's row mapper as a cursor function that returns null for no rows and the mapped
 * value for exactly one row, and throws when a second row exists.
 */
package db.query

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

internal class OneOrNullMapper<T : Any>(private val mapper: Query<T>) :
  Function1<SqlCursor, QueryResult.Value<T?>> {

  override fun invoke(cursor: SqlCursor): QueryResult.Value<T?> {
    val exists = cursor.next()
    if (!exists.value) return QueryResult.Value(null)

    val result = mapper.mapper(cursor)
    return if (cursor.next().value) {
      error("ResultSet returned more than 1 row for $mapper")
    } else {
      QueryResult.Value(result)
    }
  }
}
