/*
 * Checks RecentSearchesRepositoryImpl on a SQLDelight database file in the Robolectric app.
 * Dispatchers.Unconfined lets each save run in the calling coroutine. Each test builds a new
 * repository, and tearDown calls AppHost.newProcess.
 */
package search

import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.db.schema.DatabaseSchema
import deliverymethod.Database
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import ch.ricardo.ui.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The recent searches' rules: a repeated search (also without a category) moves to the top once; at most 20 are kept. */
@RunWith(RobolectricTestRunner::class)
class RecentSearchesTest {

    /**
     * With Dispatchers.Unconfined, each saveSearch completes before the next line, so the order of
     * saves is the order in the table.
     */
    private val repository = RecentSearchesRepositoryImpl(
        Dispatchers.Unconfined,
        Database(AndroidSqliteDriver(DatabaseSchema, RuntimeEnvironment.getApplication(), "recent.db")),
    )

    @After
    fun tearDown() = AppHost.newProcess()

    /**
     * Only the query and category id of each row are compared, newest first.
     */
    private fun queries() = runBlocking { repository.selectAllResults().map { it.query to it.categoryId } }

    @Test
    fun aRepeatedSearchMovesToTheTopOnce() = runBlocking {
        repository.saveSearch("lamp", null, null)
        repository.saveSearch("lamp", "41", "Lampen")
        repository.saveSearch("velo", null, null)
        repository.saveSearch("lamp", null, null)
        // Four saves: lamp, lamp in category 41, velo, lamp. The last plain lamp moves to the top
        // and appears only once. lamp in 41 stays a separate entry because its category differs.
        assertEquals(listOf("lamp" to null, "velo" to null, "lamp" to "41"), queries())
    }

    @Test
    fun theOldestGoesWhenTwentyAreKept() = runBlocking {
        (1..21).forEach { repository.saveSearch("search $it", null, null) }
        // 21 saves against a limit of 20: search 21 comes first and search 1, the oldest, is gone.
        assertEquals((21 downTo 2).map { "search $it" to null }, queries())
    }
}
