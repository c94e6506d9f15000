package ch.ricardo.ui.filters

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.navigation.fragment.NavHostFragment
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.MainActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import ch.ricardo.ui.searchResult.SearchResultsTest
import ch.ricardo.ui.searchResult.SearchResultsTest.Companion.articles
import ch.ricardo.ui.searchResult.SearchResultsTest.Companion.idleUntil
import ch.ricardo.ui.searchResult.SearchResultsTest.Companion.matching
import ch.ricardo.ui.searchResult.SearchResultsTest.Companion.nodes
import ch.ricardo.ui.searchResult.SearchResultsTest.Companion.openResults
import ch.ricardo.ui.searchResult.SearchResultsTest.Companion.price
import ch.ricardo.ui.searchResult.SearchResultsTest.Companion.tap
import ch.ricardo.ui.searchResult.SearchResultsTest.Companion.texts
import com.qxl.Client.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * From the results, the filters screen narrows the list with its price range screen and orders it with its sorting
 * screen; its multi-choice screen (the condition, each option with its count) and location screen (a postal code and a
 * distance, or the device's position: "My location") narrow it too.
 */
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

        fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        /** Lays the Compose roots out again, so that lazy lists compose the items that just came. */
        fun MainActivity.layOut() {
            fun walk(v: View) {
                if (v is ViewRootForTest) v.measureAndLayoutForTest()
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(window.decorView)
        }

        /** From the filters, the location screen: the filters' list scrolled until its location tile shows, tapped. */
        fun MainActivity.openLocationFilter() {
            idleUntil {
                layOut()
                texts().contains(getString(R.string.Filters_Section_Location)) ||
                    nodes().first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
                        .config[SemanticsActions.ScrollBy].action!!(0f, 300f).let { false }
            }
            tap(getString(R.string.Filters_Section_Location))
            assertEquals(R.id.locationFilterFragment, navController.currentDestination?.id)
            layOut()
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

        // The price's range screen: 10 and 50 typed into its fields, then its show-results button.
        idleUntil { activity.layOut(); activity.texts().contains(activity.getString(R.string.Filters_Section_Price)) }
        activity.tap(activity.getString(R.string.Filters_Section_Price))
        assertEquals(R.id.rangeFilterFragment, activity.navController.currentDestination?.id)
        val (min, max) = activity.nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        min.config[SemanticsActions.SetText].action!!(AnnotatedString("10"))
        max.config[SemanticsActions.SetText].action!!(AnnotatedString("50"))
        val inRange = matching("lamp").filter { price(it) in 10.0..50.0 }
        val showItems = activity.resources.getQuantityString(R.plurals.Filters_ShowItems, inRange.size, inRange.size)
        // the fields take the typed bounds after a short pause
        idleUntil { later(); activity.layOut(); activity.texts().contains(showItems) }
        activity.tap(showItems)
        assertEquals(R.id.filtersFragment, activity.navController.currentDestination?.id)

        idleUntil { activity.layOut(); activity.texts().contains(activity.getString(R.string.Filters_Sorting)) }
        activity.tap(activity.getString(R.string.Filters_Sorting))
        assertEquals(R.id.singleSelectOptionFragment, activity.navController.currentDestination?.id)
        activity.layOut()
        activity.tap(activity.getString(R.string.Filters_Sorting_PriceAsc))
        // the screen hands its choice back after a short pause
        idleUntil { later(); activity.navController.currentDestination?.id == R.id.filtersFragment }
        assertEquals(R.id.filtersFragment, activity.navController.currentDestination?.id)

        val expected = inRange.sortedBy { price(it) }.map { it["title"] }
        idleUntil { activity.layOut(); activity.texts().contains(showItems) }
        activity.tap(showItems)
        assertEquals(R.id.searchResultFragment, activity.navController.currentDestination?.id)
        idleUntil { activity.articles().map { it.article.title } == expected }
        assertEquals(expected, activity.articles().map { it.article.title })
    }

    @Test
    fun aConditionAndAPostalCodeNarrowTheList() {
        val activity = openResults("lamp")
        idleUntil { activity.articles().isNotEmpty() }
        activity.tap(activity.getString(R.string.SearchResults_Filter))
        assertEquals(R.id.filtersFragment, activity.navController.currentDestination?.id)
        fun showItems(n: Int) = activity.resources.getQuantityString(R.plurals.Filters_ShowItems, n, n)

        // The condition's multi-choice screen: "new, in its original package" (code 2) ticked, then its show-results button.
        idleUntil { activity.layOut(); activity.texts().contains(activity.getString(R.string.Filters_Section_Condition)) }
        activity.tap(activity.getString(R.string.Filters_Section_Condition))
        assertEquals(R.id.multiSelectOptionFragment, activity.navController.currentDestination?.id)
        // Each option shows how many of the lamps it finds (the search's facets), by the article's own condition: its new
        // ones (0) under "new, in its original package", its used ones (3) under "used".
        fun withCondition(code: Int) = matching("lamp").filter { (it["item_condition_id"] as Number).toInt() == code }
        val asNew = withCondition(0)
        val newOriginalPackage = activity.getString(R.string.Filters_ItemConditions_NewOriginalPackage)
        fun countShown(option: String) = activity.texts().let { it.getOrNull(it.indexOf(option) + 1) }
        idleUntil { activity.layOut(); countShown(newOriginalPackage) == asNew.size.toString() }
        assertEquals(asNew.size.toString(), countShown(newOriginalPackage))
        assertEquals(withCondition(3).size.toString(), countShown(activity.getString(R.string.Filters_ItemConditions_Used)))
        activity.tap(newOriginalPackage)
        idleUntil { activity.layOut(); activity.texts().contains(showItems(asNew.size)) }
        activity.tap(showItems(asNew.size))
        idleUntil { later(); activity.navController.currentDestination?.id == R.id.filtersFragment }
        assertEquals(R.id.filtersFragment, activity.navController.currentDestination?.id)

        // The location screen: the postal code 8001 typed, its distance 20 km (the first choice once a code is valid):
        // Zurich's and Winterthur's lamps, not Bern's.
        activity.openLocationFilter()
        val zip = activity.nodes().single { it.config.getOrNull(SemanticsActions.SetText) != null }
        zip.config[SemanticsActions.SetText].action!!(AnnotatedString("8001"))
        val near = asNew.filter { it["zip_code"] in listOf("8001", "8400") }
        assertTrue(near.size in 1 until asNew.size)
        idleUntil { later(); activity.layOut(); activity.texts().contains(showItems(near.size)) }
        activity.tap(showItems(near.size))
        idleUntil { later(); activity.navController.currentDestination?.id == R.id.filtersFragment }
        assertEquals(R.id.filtersFragment, activity.navController.currentDestination?.id)

        idleUntil { activity.layOut(); activity.texts().contains(showItems(near.size)) }
        activity.tap(showItems(near.size))
        assertEquals(R.id.searchResultFragment, activity.navController.currentDestination?.id)
        val expected = near.map { it["title"] }
        idleUntil { activity.articles().map { it.article.title } == expected }
        assertEquals(expected, activity.articles().map { it.article.title })
    }

    @Test
    fun myLocationTakesTheNearestPlacesZipCodeOrTellsThatTheLocationIsOff() {
        val activity = openResults("lamp")
        idleUntil { activity.articles().isNotEmpty() }
        activity.tap(activity.getString(R.string.SearchResults_Filter))
        activity.openLocationFilter()
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val myLocation = activity.getString(R.string.Filters_Location_MyLocation)

        // No position (device.location unset): the device's location is off; the app asks to turn it on (the location
        // settings' resolution, launched for its result), and, turned down, the screen says that it found none. My location's
        // spinner turns while the resolution waits: meanwhile frames come as the clock moves on, as in the start, so it can't
        // hold a step; once it has stopped, as before (left so, the class's next tests found no screen to tap).
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val locationOff = activity.getString(R.string.Filters_Location_Permission_Denied)
        activity.tap(myLocation)
        idleUntil { later(); shadowOf(activity).lastIntentSenderRequest != null }
        val resolution = shadowOf(activity).lastIntentSenderRequest!!
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity.application).nextStartedActivity.action)
        assertFalse(activity.texts().contains(locationOff))
        shadowOf(activity).internalCallDispatchActivityResult(null, resolution.requestCode, Activity.RESULT_CANCELED, null)
        idleUntil { later(); activity.layOut(); activity.texts().contains(locationOff) }
        assertTrue(activity.texts().contains(locationOff))
        ShadowChoreographer.setPaused(false)

        // A position in Bern: the nearest place's zip code, 3011, within 20 km, and Bern's lamps.
        val bern = matching("lamp").filter { it["zip_code"] == "3011" }
        val showItems = activity.resources.getQuantityString(R.plurals.Filters_ShowItems, bern.size, bern.size)
        System.setProperty("device.location", "46.948,7.4474")
        try {
            activity.tap(myLocation)
            idleUntil { later(); activity.layOut(); activity.texts().contains(showItems) }
        } finally {
            System.clearProperty("device.location")
        }
        assertEquals("3011", activity.nodes().firstNotNullOf { it.config.getOrNull(SemanticsProperties.EditableText) }.text)
        activity.tap(showItems)
        idleUntil { later(); activity.layOut(); activity.texts().contains("3011, 20 km") }
        activity.tap(showItems)
        idleUntil { activity.articles().map { it.article.title } == bern.map { it["title"] } }
        assertEquals(bern.map { it["title"] }, activity.articles().map { it.article.title })
    }
}
