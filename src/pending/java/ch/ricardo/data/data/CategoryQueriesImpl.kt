/*
 * Runs the category table's reads and writes through a SqlDriver. Each read returns a Query object
 * that runs its SQL when results are requested and maps each cursor row to a Category or to a
 * caller-supplied type. Each read registers its listeners in one of seven per-query lists.
 * insertCategory and deleteAll write directly and then notify all seven lists through
 * database.categoryQueries, so live queries re-run. has_no_children is stored as an integer, and
 * reads turn 1 into true, any other number into false and NULL into null.
 */
package ch.ricardo.data.data

import category.Category
import category.CategoryQueries
import database.Database
import queryfactory.Query
import sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The database field is only used to reach the listener lists when notifying. The driver runs
 * every statement, and TransacterImpl supplies notifyQueries.
 */
class CategoryQueriesImpl(
  private val database: Database,
  private val driver: SqlDriver
) : TransacterImpl(driver), CategoryQueries {
  /**
   * A CopyOnWriteArrayList iterates over a snapshot, so listeners can be added or removed while a
   * notification walks the list.
   */
  val selectAllQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  val selectCategoryQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  val selectChildrenQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  val selectRootCategoriesQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  val selectCategoryNameQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  val selectCategoriesQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Listeners for isNotEmpty, notified on every insert and delete like the other lists.
   */
  val isNotEmptyQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Columns are read by position from SELECT *, so they follow the table's column order. id, name
   * and tree_level are asserted non-null. For has_no_children, 1 maps to true, 0 or 2 map to
   * false, and NULL stays null.
   */
  public override fun <T : Any> selectAll(mapper: (
    id: String,
    name: String,
    tree_level: Long,
    parent_id: String?,
    has_no_children: Boolean?
  ) -> T): Query<T> = Query(509320079, selectAllQueries, driver, "Category.sq", "selectAllCategory", """
  |SELECT *
  |FROM category
  |ORDER BY name ASC
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3),
      cursor.getLong(4)?.let { it == 1L }
    )
  }

  /**
   * Convenience overload that packs the five columns into a Category without changing them.
   */
  public override fun selectAll(): Query<Category> = selectAll { id, name,
      tree_level, parent_id, has_no_children ->
    Category(
      id,
      name,
      tree_level,
      parent_id,
      has_no_children
    )
  }

  /**
   * The id is stored in the query object and bound each time the query executes, not when the
   * query is created.
   */
  public override fun <T : Any> selectCategory(id: String, mapper: (
    id: String,
    name: String,
    tree_level: Long,
    parent_id: String?,
    has_no_children: Boolean?
  ) -> T): Query<T> = SelectCategoryQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3),
      cursor.getLong(4)?.let { it == 1L }
    )
  }

  public override fun selectCategory(id: String): Query<Category> = selectCategory(
      id) { id_, name, tree_level, parent_id, has_no_children ->
    Category(
      id_,
      name,
      tree_level,
      parent_id,
      has_no_children
    )
  }

  /**
   * Passing null for parent_id switches the SQL to an IS NULL comparison, so rows without a parent
   * can be selected.
   */
  public override fun <T : Any> selectChildren(
    parent_id: String?,
    tree_level: Long,
    mapper: (
      id: String,
      name: String,
      tree_level: Long,
      parent_id: String?,
      has_no_children: Boolean?
    ) -> T
  ): Query<T> = SelectChildrenQuery(parent_id, tree_level) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3),
      cursor.getLong(4)?.let { it == 1L }
    )
  }

  public override fun selectChildren(parent_id: String?, tree_level: Long): Query<Category> =
      selectChildren(parent_id, tree_level) { id, name, tree_level_, parent_id_, has_no_children ->
    Category(
      id,
      name,
      tree_level_,
      parent_id_,
      has_no_children
    )
  }

  /**
   * Returns only rows with tree_level exactly 1, sorted by name.
   */
  public override fun <T : Any> selectRootCategories(mapper: (
    id: String,
    name: String,
    tree_level: Long,
    parent_id: String?,
    has_no_children: Boolean?
  ) -> T): Query<T> = Query(-913236659, selectRootCategoriesQueries, driver, "Category.sq",
      "selectRootCategories", """
  |SELECT *
  |FROM category
  |WHERE tree_level = 1
  |ORDER BY name ASC
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3),
      cursor.getLong(4)?.let { it == 1L }
    )
  }

  public override fun selectRootCategories(): Query<Category> = selectRootCategories { id, name,
      tree_level, parent_id, has_no_children ->
    Category(
      id,
      name,
      tree_level,
      parent_id,
      has_no_children
    )
  }

  /**
   * Selects only the name column, so it is read at index 0. An unknown id yields no rows.
   */
  public override fun selectCategoryName(id: String): Query<String> =
      SelectCategoryNameQuery(id) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Rows come back in whatever order the database returns them, because this statement has no
   * ORDER BY.
   */
  public override fun <T : Any> selectCategories(id: Collection<String>, mapper: (
    id: String,
    name: String,
    tree_level: Long,
    parent_id: String?,
    has_no_children: Boolean?
  ) -> T): Query<T> = SelectCategoriesQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3),
      cursor.getLong(4)?.let { it == 1L }
    )
  }

  public override fun selectCategories(id: Collection<String>): Query<Category> =
      selectCategories(id) { id_, name, tree_level, parent_id, has_no_children ->
    Category(
      id_,
      name,
      tree_level,
      parent_id,
      has_no_children
    )
  }

  /**
   * The subquery stops after one row, so the count is only ever 0 or 1; for example, 500 rows give
   * 1 and an empty table gives 0.
   */
  public override fun isNotEmpty(): Query<Long> = Query(338001367, isNotEmptyQueries, driver,
      "Category.sq", "isNotEmpty", """
      |SELECT COUNT(*)
      |FROM (SELECT 1 FROM category LIMIT 1)
      """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  public override fun insertCategory(
    id: String,
    name: String,
    tree_level: Long,
    parent_id: String?,
    has_no_children: Boolean?
  ) {
    // The five arguments are bound to positions 1 to 5 in the same order as the column list.
    driver.execute(885578154, """
        |INSERT INTO category (id, name, tree_level, parent_id, has_no_children)
        |VALUES (?, ?, ?, ?, ?)
        """.trimMargin(), 5) {
          bindString(1, id)
          bindString(2, name)
          bindLong(3, tree_level)
          bindString(4, parent_id)
          // true is stored as 1, false as 0 and null as NULL, matching the conversion used on
          // read.
          bindLong(5, if (has_no_children == null) null else if (has_no_children) 1L else 0L)
        }
    // Every category read is notified, since a new row can change any of their results, including
    // isNotEmpty going from 0 to 1.
    notifyQueries(885578154, {database.categoryQueries.selectAllQueries +
        database.categoryQueries.selectCategoryQueries +
        database.categoryQueries.selectChildrenQueries +
        database.categoryQueries.selectRootCategoriesQueries +
        database.categoryQueries.selectCategoryNameQueries +
        database.categoryQueries.selectCategoriesQueries +
        database.categoryQueries.isNotEmptyQueries})
  }

  public override fun deleteAll() {
    // No arguments, so the bind count is 0. Every category read is notified afterwards.
    driver.execute(-1896341181, """DELETE FROM category""", 0)
    notifyQueries(-1896341181, {database.categoryQueries.selectAllQueries +
        database.categoryQueries.selectCategoryQueries +
        database.categoryQueries.selectChildrenQueries +
        database.categoryQueries.selectRootCategoriesQueries +
        database.categoryQueries.selectCategoryNameQueries +
        database.categoryQueries.selectCategoriesQueries +
        database.categoryQueries.isNotEmptyQueries})
  }

  /**
   * Registers with selectCategoryQueries. execute runs on each result request and binds the stored
   * id as the only argument.
   */
  private inner class SelectCategoryQuery<out T : Any>(
    public val categoryId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectCategoryQueries, mapper) {
    public override fun execute(): SqlCursor =
        driver.executeQuery(514742509, """
    |SELECT *
    |FROM category
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, categoryId)
    }

    public override fun toString(): String = "Category.sq:selectCategory"
  }

  private inner class SelectChildrenQuery<out T : Any>(
    public val parent_id: String?,
    public val tree_level: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectChildrenQueries, mapper) {
    /**
     * The SQL text depends on parent_id. null gives "parent_id IS ?", because "= NULL" never
     * matches in SQL, while any other value gives "parent_id = ?".
     */
    public override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT *
    |FROM category
    |WHERE parent_id ${ if (parent_id == null) "IS" else "=" } ? AND tree_level = ?
    |ORDER BY name ASC
    """.trimMargin(), 2) {
      // A null parent_id is bound as SQL NULL, which pairs with the IS comparison above.
      bindString(1, parent_id)
      bindLong(2, tree_level)
    }

    public override fun toString(): String = "Category.sq:selectChildren"
  }

  /**
   * Same binding as SelectCategoryQuery, but this one registers with selectCategoryNameQueries.
   */
  private inner class SelectCategoryNameQuery<out T : Any>(
    public val categoryId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectCategoryNameQueries, mapper) {
    public override fun execute(): SqlCursor =
        driver.executeQuery(-51181288, """
    |SELECT name
    |FROM category
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, categoryId)
    }

    public override fun toString(): String = "Category.sq:selectCategoryName"
  }

  private inner class SelectCategoriesQuery<out T : Any>(
    public val categoryIds: Collection<String>,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectCategoriesQueries, mapper) {
    /**
     * The statement text is rebuilt on each execution because the number of placeholders follows
     * the current size of the collection.
     */
    public override fun execute(): SqlCursor {
      // Placeholder list "(?,?,...)" with one "?" per id, or "()" when there are none.
      val count = categoryIds.size
      val categoryIdsIndexes = if (count == 0) {
        "()"
      } else {
        // For example, 3 ids give "(?" plus two ",?" plus ")" = "(?,?,?)". The capacity is only an
        // initial estimate, since the real length is 2 * count + 1.
        buildString(count + 2) {
          append("(?")
          repeat(count - 1) {
            append(",?")
          }
          append(')')
        }
      }
      // The argument count passed to the driver equals the number of placeholders, so the two
      // always agree.
      return driver.executeQuery(null, """
      |SELECT *
      |FROM category
      |WHERE id IN $categoryIdsIndexes
      """.trimMargin(), categoryIds.size) {
            // Bind positions are 1-based, so the id at list index 0 goes to position 1, and so on
            // in iteration order.
            categoryIds.forEachIndexed { index, categoryIds_ ->
              bindString(index + 1, categoryIds_)
            }
          }
    }

    public override fun toString(): String = "Category.sq:selectCategories"
  }
}
