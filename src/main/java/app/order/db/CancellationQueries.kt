/*
 * Writes and reads cancellation rows through a SQLDelight driver. insertCancellation upserts one
 * row and then notifies listeners on the CancellationDataModel table. CancellationForOrderIdQuery
 * selects rows by order_id and registers its listeners under that same table name, so observers of
 * the query are told about every insert made through this class.
 */
package app.order.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class CancellationQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * INSERT OR REPLACE removes any existing row that clashes on a unique or primary key before
     * inserting, so repeating a call overwrites that row instead of failing.
     */
    public fun insertCancellation(
        order_id: String,
        status: String,
        reason: String?,
        expiryDate: String?,
        creationDate: String?,
        updatedAt: String?,
        sellerDescription: String?,
        buyerDescription: String?
    ) {
        // The integer is the statement identifier the driver can use to cache the statement, and 8
        // is the number of placeholders the block below fills.
        driver.execute(749659430, """
                    |INSERT OR REPLACE INTO CancellationDataModel(order_id, status, reason, expiry_date, creation_date, updated_at, seller_description, buyer_description)
                    |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
                    """.trimMargin(), 8) {
                    // Indexes are zero-based and follow the column list; a null value is bound as
                    // SQL NULL.
                    bindString(0, order_id)
                    bindString(1, status)
                    bindString(2, reason)
                    bindString(3, expiryDate)
                    bindString(4, creationDate)
                    bindString(5, updatedAt)
                    bindString(6, sellerDescription)
                    bindString(7, buyerDescription)
                }
        // Notify listeners of the affected table
        notifyQueries(749659430) { emit ->
            emit("CancellationDataModel")
        }
    }

    public inner class CancellationForOrderIdQuery<out T : Any>(
        public val order_id: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Query.Listener) {
            driver.addListener("CancellationDataModel", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener("CancellationDataModel", listener = listener)
        }

        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(2105481005,
            """SELECT * FROM CancellationDataModel WHERE order_id = ?""", mapper, 1) {
            // Only the order_id filter is bound, and an order with no cancellation gives an empty
            // result rather than an error.
            bindString(0, order_id)
        }

        override fun toString(): String = "CancellationDataModel.sq:cancellationForOrderId"
    }
}
