/*
 * Wraps SQL on the OrderDataModel table as typed calls over a SqlDriver. Reads return Query
 * objects that map cursor rows by column position, into a caller's mapper or into OrderDataModel.
 * Writes bind their arguments by index and then call notifyQueries with the table name. Each query
 * here registers its listeners on the driver under that same name, so any insert, update or delete
 * here tells live order queries to run again.
 */
package app.order.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class OrderQueries(driver: SqlDriver) : TransacterImpl(driver) {
  /**
   * Returns one row whose column 0 holds the count; COUNT(*) gives 0 for an empty table and never
   * NULL, so the assertion holds. Naming the table lets this query's listeners fire on order
   * writes.
   */
  public fun countOrders(): Query<Long> = Query(-1622291435, arrayOf("OrderDataModel"), driver,
      "OrderDataModel.sq", "countOrders", "SELECT COUNT(*) FROM OrderDataModel") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Builds a single-order query whose mapper gets all 18 columns in table order; the query object
   * keeps orderId, so each rerun after a write looks up the same order.
   */
  public fun <T : Any> getOrderByOrderId(orderId: String, mapper: (
    order_id: String,
    article_id: String,
    buyer_id: String,
    seller_id: String,
    buyer_name: String,
    seller_name: String,
    article_title: String,
    image_url: String,
    creation_date: String,
    total_price: Long,
    quantity: Long,
    shipping_id: Long,
    seller_order_status: String,
    buyer_order_status: String,
    update_date: Long,
    buyer_has_paid: Boolean,
    unit_price: Long,
    secured_order: Boolean,
  ) -> T): GetOrderByOrderIdQuery<T> {
    // Columns are read by position, so indices 0 to 17 must match the table's column order as
    // returned by SELECT *. A NULL in any column throws at its non-null assertion.
    return GetOrderByOrderIdQuery<T>(orderId) { cursor ->
      mapper(
        cursor.getString(0)!!,
        cursor.getString(1)!!,
        cursor.getString(2)!!,
        cursor.getString(3)!!,
        cursor.getString(4)!!,
        cursor.getString(5)!!,
        cursor.getString(6)!!,
        cursor.getString(7)!!,
        cursor.getString(8)!!,
        cursor.getLong(9)!!,
        cursor.getLong(10)!!,
        cursor.getLong(11)!!,
        cursor.getString(12)!!,
        cursor.getString(13)!!,
        cursor.getLong(14)!!,
        cursor.getBoolean(15)!!,
        cursor.getLong(16)!!,
        cursor.getBoolean(17)!!
      )
    }
  }

  /**
   * The default form of the lookup, passing each column straight into OrderDataModel in the same
   * positional order.
   */
  public fun getOrderByOrderId(orderId: String): GetOrderByOrderIdQuery<OrderDataModel> =
      getOrderByOrderId(orderId) { order_id, article_id, buyer_id, seller_id, buyer_name,
      seller_name, article_title, image_url, creation_date, total_price, quantity, shipping_id,
      seller_order_status, buyer_order_status, update_date, buyer_has_paid, unit_price, secured_order ->
    OrderDataModel(
      order_id,
      article_id,
      buyer_id,
      seller_id,
      buyer_name,
      seller_name,
      article_title,
      image_url,
      creation_date,
      total_price,
      quantity,
      shipping_id,
      seller_order_status,
      buyer_order_status,
      update_date,
      buyer_has_paid,
      unit_price,
      secured_order
    )
  }

  /**
   * Applies the same positional column mapping as the single-order lookup to every row of one
   * page; the page bounds stay fixed in the returned OrdersPagedQuery.
   */
  public fun <T : Any> ordersPaged(
    limit: Long,
    offset: Long,
    mapper: (
      order_id: String,
      article_id: String,
      buyer_id: String,
      seller_id: String,
      buyer_name: String,
      seller_name: String,
      article_title: String,
      image_url: String,
      creation_date: String,
      total_price: Long,
      quantity: Long,
      shipping_id: Long,
      seller_order_status: String,
      buyer_order_status: String,
      update_date: Long,
      buyer_has_paid: Boolean,
      unit_price: Long,
      secured_order: Boolean,
    ) -> T,
  ): Query<T> = OrdersPagedQuery(limit, offset) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getLong(9)!!,
      cursor.getLong(10)!!,
      cursor.getLong(11)!!,
      cursor.getString(12)!!,
      cursor.getString(13)!!,
      cursor.getLong(14)!!,
      cursor.getBoolean(15)!!,
      cursor.getLong(16)!!,
      cursor.getBoolean(17)!!
    )
  }

  /**
   * One page of rows as OrderDataModel, limit first and offset second.
   */
  public fun orders(limit: Long, offset: Long): Query<OrderDataModel> = ordersPaged(limit, offset) { order_id, article_id,
      buyer_id, seller_id, buyer_name, seller_name, article_title, image_url, creation_date, total_price, quantity,
      shipping_id, seller_order_status, buyer_order_status, update_date, buyer_has_paid, unit_price, secured_order ->
    OrderDataModel(order_id, article_id, buyer_id, seller_id, buyer_name, seller_name, article_title, image_url,
        creation_date, total_price, quantity, shipping_id, seller_order_status, buyer_order_status, update_date,
        buyer_has_paid, unit_price, secured_order)
  }

  /**
   * Writes one order with INSERT OR REPLACE, so under SQLite a row that clashes on a unique or
   * primary key is deleted and the new one inserted instead of the write failing. update_date is
   * not in the column list, so its value comes from the table definition.
   */
  public fun insertOrder(
    order_id: String,
    article_id: String,
    buyer_id: String,
    seller_id: String,
    buyer_name: String,
    seller_name: String,
    article_title: String,
    image_url: String,
    creation_date: String,
    total_price: Long,
    quantity: Long,
    shipping_id: Long,
    seller_order_status: String,
    buyer_order_status: String,
    buyer_has_paid: Boolean,
    unit_price: Long,
    secured_order: Boolean,
  ) {
    // The 17 must equal the placeholder count. Bind index n fills the n-th listed column, so index
    // 14 is buyer_has_paid, while the read mappers see it at position 15 because update_date sits
    // before it in the table.
    driver.execute(744297302, """
        |INSERT OR REPLACE INTO OrderDataModel (order_id, article_id, buyer_id, seller_id,buyer_name, seller_name, article_title, image_url, creation_date, total_price, quantity, shipping_id, seller_order_status, buyer_order_status, buyer_has_paid, unit_price, secured_order)
        |VALUES  (?, ?, ?, ?,?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 17) {
          bindString(0, order_id)
          bindString(1, article_id)
          bindString(2, buyer_id)
          bindString(3, seller_id)
          bindString(4, buyer_name)
          bindString(5, seller_name)
          bindString(6, article_title)
          bindString(7, image_url)
          bindString(8, creation_date)
          bindLong(9, total_price)
          bindLong(10, quantity)
          bindLong(11, shipping_id)
          bindString(12, seller_order_status)
          bindString(13, buyer_order_status)
          bindBoolean(14, buyer_has_paid)
          bindLong(15, unit_price)
          bindBoolean(16, secured_order)
        }
    // Passes the statement's own identifier and names OrderDataModel, so the listeners that the
    // queries below registered learn that the table changed.
    notifyQueries(744297302) { emit ->
      emit("OrderDataModel")
    }
  }

  /**
   * Rewrites every column except order_id and secured_order for the row whose order_id matches;
   * the parameters follow the SET clause order, with order_id last. If no row matches, nothing
   * changes, yet listeners are still notified.
   */
  public fun updateOrder(
    seller_order_status: String,
    buyer_order_status: String,
    shipping_id: Long,
    total_price: Long,
    quantity: Long,
    creation_date: String,
    image_url: String,
    article_title: String,
    seller_name: String,
    buyer_name: String,
    seller_id: String,
    buyer_id: String,
    article_id: String,
    buyer_has_paid: Boolean,
    unit_price: Long,
    order_id: String,
  ) {
    // SQLite sets update_date from strftime('%s', 'now'), the current Unix time in seconds, so it
    // takes no parameter; 16 placeholders remain, with order_id bound at index 15 for the WHERE
    // clause.
    driver.execute(-1918089204, """
        |UPDATE OrderDataModel
        |SET seller_order_status = ?, buyer_order_status = ?, shipping_id = ?, total_price = ?, quantity = ?, creation_date = ?, image_url = ?, article_title = ?, seller_name = ?, buyer_name = ?, seller_id = ?, buyer_id = ?, article_id = ?, buyer_has_paid = ?, unit_price = ?, update_date = strftime('%s', 'now')
        |WHERE order_id = ?
        """.trimMargin(), 16) {
          bindString(0, seller_order_status)
          bindString(1, buyer_order_status)
          bindLong(2, shipping_id)
          bindLong(3, total_price)
          bindLong(4, quantity)
          bindString(5, creation_date)
          bindString(6, image_url)
          bindString(7, article_title)
          bindString(8, seller_name)
          bindString(9, buyer_name)
          bindString(10, seller_id)
          bindString(11, buyer_id)
          bindString(12, article_id)
          bindBoolean(13, buyer_has_paid)
          bindLong(14, unit_price)
          bindString(15, order_id)
        }
    notifyQueries(-1918089204) { emit ->
      emit("OrderDataModel")
    }
  }

  /**
   * Empties the table before a refresh writes the first page again.
   */
  public fun deleteAllOrders() {
    // Runs with zero bound parameters and still notifies OrderDataModel listeners, so emptying the
    // table counts as a change.
    driver.execute(-1462813270, """DELETE FROM OrderDataModel""", 0)
    notifyQueries(-1462813270) { emit ->
      emit("OrderDataModel")
    }
  }

  /**
   * Holds the page bounds and registers listeners on the driver under OrderDataModel, the name
   * that every write here emits.
   */
  public inner class OrdersPagedQuery<out T : Any>(
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("OrderDataModel", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("OrderDataModel", listener = listener)
    }

    /**
     * The limit is bound to the first placeholder and the offset to the second; with limit 20 and
     * offset 40, SQLite skips 40 rows and returns at most 20.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1866650876, """SELECT * FROM OrderDataModel LIMIT ? OFFSET ?""", mapper, 2) {
      bindLong(0, limit)
      bindLong(1, offset)
    }

    override fun toString(): String = "OrderDataModel.sq:orders"
  }

  /**
   * Holds the order id and registers listeners under OrderDataModel, like the paged query.
   */
  public inner class GetOrderByOrderIdQuery<out T : Any>(
    public val orderId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("OrderDataModel", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("OrderDataModel", listener = listener)
    }

    /**
     * Binds orderId to the single placeholder; an unknown id yields no rows.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(964639867, """SELECT * FROM OrderDataModel WHERE order_id = ?""",
        mapper, 1) {
      bindString(0, orderId)
    }

    override fun toString(): String = "OrderDataModel.sq:getOrderByOrderId"
  }
}
