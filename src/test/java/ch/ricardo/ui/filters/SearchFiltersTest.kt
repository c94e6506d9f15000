package ch.ricardo.ui.filters

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.MainActivity
import ch.ricardo.ui.filters.range.RangeFilterResultArgs
import ch.ricardo.ui.searchResult.SearchResultsTest
import ch.ricardo.ui.searchResult.SearchResultsTest.Companion.articles
import ch.ricardo.ui.searchResult.SearchResultsTest.Companion.idleUntil
import ch.ricardo.ui.searchResult.SearchResultsTest.Companion.matching
import ch.ricardo.ui.searchResult.SearchResultsTest.Companion.openResults
import ch.ricardo.ui.searchResult.SearchResultsTest.Companion.price
import ch.ricardo.ui.searchResult.SearchResultsTest.Companion.tap
import ch.ricardo.ui.searchResult.SearchResultsTest.Companion.texts
import com.qxl.Client.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J15: from the results, the filters screen narrows the list to a price range and its sorting screen orders it by price. */
@RunWith(RobolectricTestRunner::class)
class SearchFiltersTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            SearchResultsTest.backend = AppHost.startBackend()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = SearchResultsTest.backend.stop()

        fun MainActivity.current() =
            (supportFragmentManager.findFragmentById(R.id.homeNavHost) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

        /** Lays the Compose roots out again, so that lazy lists compose the items that just came. */
        fun MainActivity.layOut() {
            fun walk(v: View) {
                if (v is ViewRootForTest) v.measureAndLayoutForTest()
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(window.decorView)
        }
    }

    @After
    fun tearDown() = AppHost.newProcess()

    @Test
    fun aPriceRangeNarrowsTheListAndSortingByPriceOrdersIt() {
        val activity = openResults("lamp")
        idleUntil { activity.articles().isNotEmpty() }

        activity.tap(activity.getString(R.string.SearchResults_Filter))
        assertEquals(R.id.filtersFragment, activity.navController.currentDestination?.id)

        // What the range screen hands back for 10 to 50.
        activity.current().parentFragmentManager.setFragmentResult("RANGE_FILTER_REQUEST_KEY", bundleOf("RANGE_FILTER_BUNDLE_KEY" to RangeFilterResultArgs(FilterType.Price, 10.0 to 50.0)))
        AppHost.idle()

        idleUntil { (activity.current() as FiltersFragment).viewModel.currentState().filters.isNotEmpty() }
        activity.layOut()
        activity.tap(activity.getString(R.string.Filters_Sorting))
        assertEquals(R.id.singleSelectOptionFragment, activity.navController.currentDestination?.id)
        activity.layOut()
        activity.tap(activity.getString(R.string.Filters_Sorting_PriceAsc))
        // the screen hands its choice back after a short pause
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        AppHost.idle()
        assertEquals(R.id.filtersFragment, activity.navController.currentDestination?.id)

        val expected = matching("lamp").filter { price(it) in 10.0..50.0 }.sortedBy { price(it) }.map { it["title"] }
        val showItems = activity.resources.getQuantityString(R.plurals.Filters_ShowItems, expected.size, expected.size)
        idleUntil { activity.layOut(); activity.texts().contains(showItems) }
        activity.tap(showItems)
        assertEquals(R.id.searchResultFragment, activity.navController.currentDestination?.id)
        idleUntil { activity.articles().map { it.article.title } == expected }
        assertEquals(expected, activity.articles().map { it.article.title })
    }
}
