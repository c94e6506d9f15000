/*
 * Suspends on the boolean query result and returns null when it is false; otherwise it maps the
 * cursor's current row and throws if another row follows.
 */
package db.query

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

suspend fun <T : Any> awaitOneOrNullSuspend(
  schema: QueryResult<Boolean>,
  mapper: Query<T>,
  cursor: SqlCursor,
): T? {
  if (!schema.await()) return null
  val result = mapper.mapper(cursor)

  return if (cursor.next().value) {
    error("ResultSet returned more than 1 row for $mapper")
  } else {
    result
  }
}
