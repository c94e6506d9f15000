/*
 * Tests the category tree that home opens. Emitting NavigateToCategories into home's view model
 * does what the see-all action does. Rows are read from the category RecyclerView's attached
 * children as pairs of name and offer count. settleOn polls until the rows match or a minute
 * passes, then asserts. The tests cover drilling into Sport and going back up, the parent row
 * shown for Wohnen, a store cut down to a single root category, and the loading view gone after
 * the tree shows.
 */
package ch.ricardo.ui.categories

import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.MainActivity
import ch.ricardo.ui.home.HomeFragment
import ch.ricardo.util.ui.views.CategoryView
import com.qxl.Client.R
import home.events.NavigateToCategories
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home's "see all" opens the category tree with the stand-in's offers per category; a category drills down. */
@RunWith(RobolectricTestRunner::class)
class CategoriesTest : AppTest() {

    /**
     * The fragment currently shown inside homeNavHost; the cast fails if that container is not a
     * NavHostFragment.
     */
    private fun MainActivity.screen() =
        (supportFragmentManager.findFragmentById(R.id.homeNavHost) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    /** The category rows on screen: name to offers count. */
    private fun MainActivity.rows(): List<Pair<String, String>> {
        // Reads only the views the list has laid out, not every adapter item, and each must
        // contain a CategoryView.
        val list = findViewById<RecyclerView>(R.id.categories)!!
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<CategoryView>(R.id.secondCategory)!!.binding }
            .map { it.name.text.toString() to it.offersCount.text.toString() }
    }

    private fun MainActivity.settleOn(expected: List<Pair<String, String>>) {
        // A 60 000 ms wall-clock limit; each loop lets AppHost.idle run pending work, and after
        // the limit assertEquals fails showing the last rows read.
        val deadline = System.currentTimeMillis() + 60_000
        while (rows() != expected && System.currentTimeMillis() < deadline) AppHost.idle()
        assertEquals(expected, rows())
    }

    @Test
    fun seeAllOpensTheTreeWithOffersCountsAndACategoryListsItsChildren() {
        val activity = AppHost.launch(AppHost.launcherIntent()).get()

        // What home's "see all" does.
        (activity.screen() as HomeFragment).homeViewModel.articleRequests.tryEmit(NavigateToCategories)
        AppHost.idle()
        assertEquals(R.id.categoriesFragment, activity.navController.currentDestination?.id)
        // The counts come from the backend's seeded data; for example, Wohnen's 25 matches Lampen
        // 25 plus Möbel 0, as seen further down.
        activity.settleOn(listOf("Computer & Netzwerk" to "2", "Sport" to "2", "Uhren & Schmuck" to "1", "Wohnen" to "25"))

        val list = activity.findViewById<RecyclerView>(R.id.categories)!!
        (0 until list.childCount).map { list.getChildAt(it).findViewById<CategoryView>(R.id.secondCategory)!! }
            .first { it.binding.name.text == "Sport" }.performClick()
        // A child list ends with an "All" row that carries the parent's total: Sport's 2 is Velos
        // 1 plus Wintersport 1.
        activity.settleOn(listOf("Velos" to "1", "Wintersport" to "1", "All Sport" to "2"))
        // The parent above the list, to go back up.
        assertEquals("Sport", activity.findViewById<android.view.ViewGroup>(R.id.parentCategoryLayout)
            !!.getChildAt(0).findViewById<TextView>(R.id.name)!!.text.toString())

        // Up to the roots by that parent drops it: Wohnen then stands alone above its children.
        val parents = activity.findViewById<android.view.ViewGroup>(R.id.parentCategoryLayout)!!
        // Clicking the parent row above the list returns to the root categories.
        parents.getChildAt(0).performClick()
        activity.settleOn(listOf("Computer & Netzwerk" to "2", "Sport" to "2", "Uhren & Schmuck" to "1", "Wohnen" to "25"))
        (0 until list.childCount).map { list.getChildAt(it).findViewById<CategoryView>(R.id.secondCategory)!! }
            .first { it.binding.name.text == "Wohnen" }.performClick()
        activity.settleOn(listOf("Lampen" to "25", "Möbel" to "0", "All Wohnen" to "25"))
        // After going back to the roots and into Wohnen, only one parent row shows, so the Sport
        // row was dropped and not stacked.
        assertEquals(1, parents.childCount)
    }

    @Test
    fun aTreeOfOneCategoryShowsItsRow() {
        val categories = backend.store.all("categories")
        // Takes every root category except Sport out of the store's live list, leaving child
        // categories in place; the removed ones are kept for restoring.
        val others = categories.filter { it["parent_category_id"] == null && it["name"] != "Sport" }
        categories.removeAll(others)
        try {
            val activity = AppHost.launch(AppHost.launcherIntent()).get()
            (activity.screen() as HomeFragment).homeViewModel.articleRequests.tryEmit(NavigateToCategories)
            AppHost.idle()
            activity.settleOn(listOf("Sport" to "2"))
        } finally {
            // In finally, so the store is whole again even when launching or settleOn fails.
            categories.addAll(others)
        }
    }

    @Test
    fun theLoadingMarkIsGoneOnceTheTreeShows() {
        val activity = AppHost.launch(AppHost.launcherIntent()).get()
        (activity.screen() as HomeFragment).homeViewModel.articleRequests.tryEmit(NavigateToCategories)
        AppHost.idle()
        activity.settleOn(listOf("Computer & Netzwerk" to "2", "Sport" to "2", "Uhren & Schmuck" to "1", "Wohnen" to "25"))
        // Checked only after the rows have settled, by which time the loading view is expected to
        // be GONE, not merely hidden.
        assertEquals(android.view.View.GONE, activity.findViewById<android.view.View>(R.id.loading)!!.visibility)
    }
}
