/*
 * Builds both query objects on the single SQL driver that also backs the transaction support, and
 * exposes them through the interface properties.
 */
package db.generated

import app.order.db.CancellationQueries
import app.order.db.DatabaseQueries
import app.order.db.OrderQueries
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

internal class AppDatabaseImpl(
  driver: SqlDriver
) : TransacterImpl(driver), DatabaseQueries {
  val userQueries: CancellationQueries = CancellationQueries(driver)

  val sellerQueries: OrderQueries = OrderQueries(driver)

  /**
   * Returns the instance built at construction, so every read shares one object.
   */
  override val cancellationQueries: CancellationQueries
    get() = userQueries

  override val orderDataQueries: OrderQueries
    get() = sellerQueries
}
