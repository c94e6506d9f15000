/*
 * Gives a SQLDelight CategoriesDatabase whose transactions and category queries share the driver
 * passed in.
 */
package app.db

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver
import app.categories.db.CategoriesDatabase
import app.categories.db.CategoryQueries

internal class SqlDatabase(
    driver: SqlDriver,
) : TransacterImpl(driver), CategoriesDatabase {
    override val categoryQueries: CategoryQueries = CategoryQueries(driver)
}
