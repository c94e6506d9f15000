/*
 * Holds the SQLite schema at version 6 for SqlDelight: create builds every table and the category
 * index at once, while migrate moves an older database forward one version step at a time. Caller
 * callbacks are interleaved with those steps, and both paths return an empty QueryResult.Value.
 */
package app.db.schema

import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

object DatabaseSchema : SqlSchema<QueryResult.Value<Unit>> {
    /**
     * Must match migrate, whose steps 1 through 5 each raise the schema by one and so end on 6.
     */
    override val version: Long
        get() = 6

    /**
     * The also chain discards each statement's result, and the final let supplies the returned
     * value. The tables here already carry the columns that migrate adds in later steps.
     */
    override fun create(driver: SqlDriver): QueryResult.Value<Unit> = driver.execute(
            identifier = null,
            sql = """CREATE TABLE IF NOT EXISTS BookmarkModel (
    article_id TEXT NOT NULL,
    PRIMARY KEY (article_id)
)""",
            parameters = 0,
        )
        .also {
            driver.execute(null, """CREATE TABLE IF NOT EXISTS CancellationDataModel (
order_id TEXT NOT NULL,
status TEXT NOT NULL,
reason TEXT,
expiry_date TEXT,
creation_date TEXT,
updated_at TEXT,
seller_description TEXT,
buyer_description TEXT,
PRIMARY KEY (order_id)
)""", 0)
        }
        .also {
            driver.execute(null, """CREATE TABLE category (
id TEXT NOT NULL PRIMARY KEY,
name TEXT NOT NULL,
tree_level INTEGER NOT NULL,
parent_id TEXT DEFAULT NULL,
has_no_children INTEGER,
FOREIGN KEY (parent_id) REFERENCES category(id)
)""", 0)
        }
        .also {
            driver.execute(null, """CREATE TABLE IF NOT EXISTS OrderDataModel (
    order_id TEXT NOT NULL,
    article_id TEXT NOT NULL,
    buyer_id TEXT NOT NULL,
    seller_id TEXT NOT NULL,
    buyer_name TEXT NOT NULL,
    seller_name TEXT NOT NULL,
    article_title TEXT NOT NULL,
    image_url TEXT NOT NULL,
    creation_date TEXT NOT NULL,
    total_price INTEGER NOT NULL,
    quantity INTEGER NOT NULL,
    shipping_id INTEGER NOT NULL,
    seller_order_status TEXT NOT NULL,
    buyer_order_status TEXT NOT NULL,
    update_date INTEGER NOT NULL DEFAULT (strftime('%s', 'now')),
    buyer_has_paid INTEGER NOT NULL,
    unit_price INTEGER NOT NULL,
    secured_order INTEGER NOT NULL,
    PRIMARY KEY (order_id, article_id)
)""", 0)
        }
        .also {
            driver.execute(null, """CREATE TABLE recentSearch (
id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
query TEXT NOT NULL,
category_name TEXT DEFAULT NULL,
category_id TEXT DEFAULT NULL
)""", 0)
        }
        .also {
            // Must run after the category table exists, since the index is built on its tree_level
            // column.
            driver.execute(null, """CREATE INDEX category_tree_level ON category(tree_level)""", 0)
        }
        .let { QueryResult.Value(Unit) }

    override fun migrate(
        driver: SqlDriver,
        oldVersion: Long,
        newVersion: Long,
        vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> {
        // Runs every step k with lowerVersion <= k < upperVersion, where step k moves the schema
        // from k to k+1. For example, (2, 5) runs steps 2, 3 and 4, and equal bounds run nothing.
        fun applyMigrations(lowerVersion: Long, upperVersion: Long) {
            if (lowerVersion <= 1 && upperVersion > 1) {
                driver.execute(null, """CREATE TABLE IF NOT EXISTS OrderDataModel (
    order_id TEXT NOT NULL,
    article_id TEXT NOT NULL,
    buyer_id TEXT NOT NULL,
    seller_id TEXT NOT NULL,
    buyer_name TEXT NOT NULL,
    seller_name TEXT NOT NULL,
    article_title TEXT NOT NULL,
    image_url TEXT NOT NULL,
    creation_date TEXT NOT NULL,
    total_price INTEGER NOT NULL,
    quantity INTEGER NOT NULL,
    shipping_id INTEGER NOT NULL,
    seller_order_status TEXT NOT NULL,
    buyer_order_status TEXT NOT NULL,
    update_date INTEGER NOT NULL DEFAULT (strftime('%s', 'now')),
    PRIMARY KEY (order_id, article_id)
)""", 0)
            }
            if (lowerVersion <= 2 && upperVersion > 2) {
                // DEFAULT 0 gives rows that already exist a value for the new column.
                driver.execute(null, "ALTER TABLE OrderDataModel ADD COLUMN buyer_has_paid INTEGER DEFAULT 0", 0)
                driver.execute(null, "ALTER TABLE OrderDataModel ADD COLUMN unit_price INTEGER DEFAULT 0", 0)
            }
            if (lowerVersion <= 3 && upperVersion > 3) {
                driver.execute(null, """CREATE TABLE IF NOT EXISTS CancellationDataModel (
order_id TEXT NOT NULL,
status TEXT NOT NULL,
reason TEXT,
expiry_date TEXT,
creation_date TEXT,
updated_at TEXT,
seller_description TEXT,
buyer_description TEXT,
PRIMARY KEY (order_id)
)""", 0)
            }

            if (lowerVersion <= 4 && upperVersion > 4) {
                driver.execute(null, """CREATE TABLE IF NOT EXISTS BookmarkModel (
    article_id TEXT NOT NULL,
    PRIMARY KEY (article_id)
)""", 0)
            }

            if (lowerVersion <= 5 && upperVersion > 5) {
                driver.execute(null, "ALTER TABLE OrderDataModel ADD COLUMN secured_order INTEGER DEFAULT 0", 0)
            }
        }

        // Filter callbacks with versions in the range [oldVersion, newVersion)
        callbacks.filter { it.afterVersion >= oldVersion && it.afterVersion < newVersion }
            .sortedWith(CallbackComparator<Any>())
            .fold(oldVersion) { lower, callback ->
                applyMigrations(lower, callback.afterVersion + 1)
                // The block sees the schema at afterVersion + 1. With oldVersion 2, newVersion 6
                // and one callback at 3, steps 2 and 3 run, then this block, and the fold yields
                // 4.
                callback.block(driver)
                // Becomes the lower bound for the next callback. Sorting keeps it rising, and a
                // duplicate afterVersion reruns no steps because both bounds then match.
                callback.afterVersion + 1
            }
            .also { lastMigratedVersion ->
                // Apply the last set of migrations to reach newVersion
                if (lastMigratedVersion < newVersion) {
                    // With no callbacks in range, the fold returns oldVersion and every step runs
                    // here. In the example above, steps 4 and 5 run here.
                    applyMigrations(lastMigratedVersion, newVersion)
                }
            }
        return QueryResult.Value(Unit)
    }
}
