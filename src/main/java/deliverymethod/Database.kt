package deliverymethod

import app.cash.sqldelight.db.SqlDriver
import ch.ricardo.recentsearch.RecentSearchQueries

/**
 * The app database's recent searches (table recentSearch of app.db.schema.DatabaseSchema), on the app's driver:
 * its queries, and the driver that RecentSearchesRepositoryImpl runs its statements on.
 */
class Database(val driver: SqlDriver) {
    val recentSearchQueries = RecentSearchQueries(driver)
}
