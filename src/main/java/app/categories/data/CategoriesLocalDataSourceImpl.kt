/*
 * Reads and writes a category table through a raw SqlDriver with hand-written SQL, mapping each
 * row to a Category by column position. Most reads go through select, which collects every row
 * into a list; the name lookup and the emptiness check read a single column instead. getDbState
 * reports READY when at least one row exists and UPDATE for an empty table, and deleteCategories
 * clears the table and inserts the given list, the only write done here.
 */
package app.categories.data

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.category.Category as Category2

/**
 * The categories cached in the app database's category table (DatabaseSchema), read and written with the
 * category queries' SQL. An empty table asks for a fetch (CacheStatus.UPDATE).
 */
class CategoriesLocalDataSourceImpl(private val driver: SqlDriver) : CategoriesLocalDataSource {

    /**
     * Columns are read by position in the order the insert writes them: id, name, tree_level,
     * parent_id, has_no_children. A null id, name or level throws; parent_id may be null for a
     * top-level row, and has_no_children is true only for a stored 1.
     */
    private fun category(cursor: SqlCursor) = Category2(
        id = cursor.getString(0)!!,
        name = cursor.getString(1)!!,
        treeLevel = cursor.getLong(2)!!.toInt(),
        parentId = cursor.getString(3),
        hasNoChildren = cursor.getLong(4) == 1L,
    )

    /**
     * Runs the query with parameters bound by the given lambda and returns all rows as a read-only
     * list; no rows give an empty list.
     */
    private fun select(sql: String, parameters: Int = 0, bind: (app.cash.sqldelight.db.SqlPreparedStatement.() -> Unit)? = null) =
        driver.executeQuery(null, sql, { cursor ->
            val rows = mutableListOf<Category2>()
            // next() returns a QueryResult, so its value is read to get the Boolean for each row.
            while (cursor.next().value) rows.add(category(cursor))
            QueryResult.Value(rows.toList())
        }, parameters, bind).value

    /**
     * An unknown id makes the mapper return null, which orEmpty turns into an empty string.
     */
    override suspend fun getCategoryName(categoryId: String): String =
        driver.executeQuery(null, "SELECT name FROM category WHERE id = ?", { cursor ->
            QueryResult.Value(if (cursor.next().value) cursor.getString(0) else null)
        }, 1) { bindString(0, categoryId) }.value.orEmpty()

    /**
     * first() throws NoSuchElementException when no row has this id.
     */
    override suspend fun getCategory(categoryId: String): Category2 =
        select("SELECT * FROM category WHERE id = ?", 1) { bindString(0, categoryId) }.first()

    /**
     * One placeholder is built per id and bound by index, for example three ids give "IN (?, ?,
     * ?)" with indices 0 to 2.
     */
    override suspend fun getCategories(categoryIds: List<String>): List<Category2> =
        select("SELECT * FROM category WHERE id IN ${categoryIds.indices.joinToString(", ", "(", ")") { "?" }}", categoryIds.size) {
            categoryIds.forEachIndexed { index, id -> bindString(index, id) }
        }

    /**
     * The inner LIMIT 1 stops at the first row, so the count is 0 or 1: 1 gives READY and 0 gives
     * UPDATE.
     */
    override suspend fun getDbState(): CacheStatus =
        driver.executeQuery(null, "SELECT COUNT(*) FROM (SELECT 1 FROM category LIMIT 1)", { cursor ->
            cursor.next()
            QueryResult.Value(cursor.getLong(0)!!)
        }, 0).value.let { if (it > 0) CacheStatus.READY else CacheStatus.UPDATE }

    // The children of parentId, one level below treeLevel.
    override suspend fun insertCategory(treeLevel: Int, parentId: String): List<Category2> = children(parentId, treeLevel + 1)

    // The category and its siblings.
    override suspend fun updateCategory(category: Category2): List<Category2> = children(category.parentId, category.treeLevel)

    /**
     * A null parentId switches the operator to IS so that "parent_id IS NULL" matches top-level
     * rows, since "= NULL" matches nothing in SQL; the results are sorted by name.
     */
    private fun children(parentId: String?, treeLevel: Int) =
        select("SELECT * FROM category WHERE parent_id ${if (parentId == null) "IS" else "="} ? AND tree_level = ? ORDER BY name ASC", 2) {
            bindString(0, parentId)
            bindLong(1, treeLevel.toLong())
        }

    /**
     * Only the top-level categories, those at tree level 1, sorted by name.
     */
    override suspend fun getAllCategories(): List<Category2> =
        select("SELECT * FROM category WHERE tree_level = 1 ORDER BY name ASC")

    // Replaces the cached tree with the fetched one.
    override fun deleteCategories(categories: List<Category2>) {
        // Every row is deleted before inserting, so afterwards the table holds just the given
        // list, written one statement per category.
        driver.execute(null, "DELETE FROM category", 0)
        categories.forEach {
            driver.execute(null, "INSERT INTO category (id, name, tree_level, parent_id, has_no_children) VALUES (?, ?, ?, ?, ?)", 5) {
                bindString(0, it.id)
                bindString(1, it.name)
                bindLong(2, it.treeLevel.toLong())
                bindString(3, it.parentId)
                // Booleans are stored as 1 or 0, which category reads back by comparing with 1.
                bindLong(4, if (it.hasNoChildren) 1L else 0L)
            }
        }
    }
}
