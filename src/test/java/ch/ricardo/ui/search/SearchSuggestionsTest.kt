package ch.ricardo.ui.search

import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.MainActivity
import ch.ricardo.ui.account.settings.Screen
import ch.ricardo.ui.home.HomeFragment
import ch.ricardo.ui.searchResult.SearchResultsTest.Companion.articles
import ch.ricardo.ui.searchResult.SearchResultsTest.Companion.nodes
import com.qxl.Client.R
import home.events.NavigateToSearch
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import search.RecentSearchesRepository

/** Home's search bar opens the search screen; "lamp" shows the stand-in's suggestions; a search is a recent one next time. */
@RunWith(RobolectricTestRunner::class)
class SearchSuggestionsTest : AppTest() {

    private fun MainActivity.screen() =
        (supportFragmentManager.findFragmentById(R.id.homeNavHost) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    /** The suggestion rows on screen (terms and recent searches): text to count, the count empty where it is hidden. */
    private fun MainActivity.rows(): List<Pair<String, String>> {
        val list = findViewById<RecyclerView>(R.id.searchItemsList) ?: return emptyList()
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.query) }.map {
            val count = (it.parent as android.view.View).findViewById<TextView>(R.id.count)!!
            it.text.toString() to (if (count.visibility == android.view.View.VISIBLE) count.text.toString() else "")
        }
    }

    /** Runs the app (its clock too: the screen waits 250 ms after typing) until the rows are these. */
    private fun MainActivity.settleOn(expected: List<Pair<String, String>>) {
        settle { rows() == expected }
        assertEquals(expected, rows())
    }

    private fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            AppHost.idle()
        }
    }

    private fun MainActivity.openSearchFromHome() {
        // What home's search bar does.
        (screen() as HomeFragment).homeViewModel.articleRequests.tryEmit(NavigateToSearch)
        AppHost.idle()
        assertEquals(R.id.searchFragment, navController.currentDestination?.id)
    }

    @Test
    fun typingShowsSuggestionsAndTheSearchIsARecentSearchNextTime() {
        val activity = AppHost.launch(AppHost.launcherIntent()).get()
        val nav = activity.navController
        // The results screen is another part's; where the graph doesn't hold it yet, a plain screen stands in for it.
        if (nav.graph.findNode(R.id.searchResultFragment) == null) {
            nav.graph.addDestination(FragmentNavigator.Destination(nav.navigatorProvider.getNavigator(FragmentNavigator::class.java))
                .apply { id = R.id.searchResultFragment; setClassName(Fragment::class.java.name) })
        }

        activity.openSearchFromHome()
        val field = activity.findViewById<EditText>(R.id.search)!!
        field.setText("lamp")
        // The stand-in's autocomplete: the term in the category of its two matching articles.
        activity.settleOn(listOf("lamp" to "2"))

        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppHost.idle()
        assertEquals(R.id.searchResultFragment, nav.currentDestination?.id)
        assertEquals("lamp", nav.currentBackStackEntry?.arguments?.getString("query"))

        // The results screen keeps its search as a recent one (app.search.navigation.updateRecentSearchesDb).
        runBlocking { GlobalContext.get().get<RecentSearchesRepository>().saveSearch("lamp", null, null) }
        nav.popBackStack(R.id.homeFragment, false)
        AppHost.idle()

        activity.openSearchFromHome()
        activity.settleOn(listOf("lamp" to ""))

        activity.findViewById<android.view.View>(R.id.backButton)!!.performClick()
        AppHost.idle()
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    }

    /** A term suggested in its category (the lamps' "leuc", in Lampen) searches there and is a recent search with its category. */
    @Test
    fun aTermInItsCategorySearchesThereAndIsARecentSearchWithIt() {
        val activity = AppHost.launch(AppHost.launcherIntent()).get()
        activity.openSearchFromHome()
        activity.findViewById<EditText>(R.id.search)!!.setText("leuc")
        activity.settleOn(listOf("leuc" to backend.store.all("articles").count { "Leuchte" in it["title"].toString() }.toString()))
        val list = activity.findViewById<RecyclerView>(R.id.searchItemsList)!!
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.query)?.text?.toString() == "leuc" }.performClick()
        AppHost.idle()
        assertEquals(R.id.searchResultFragment, activity.navController.currentDestination?.id)

        val recent = GlobalContext.get().get<RecentSearchesRepository>()
        fun saved() = runBlocking { recent.selectAllResults() }.map { Triple(it.query, it.categoryId, it.categoryName) }
        settle { saved().isNotEmpty() }
        assertEquals(listOf(Triple("leuc", "41", "Lampen")), saved())
    }

    /** A category's search, left for its suggestions, stays there when the screen is made anew (the device turned). */
    @Test
    fun aCategorySearchLeftForTheSuggestionsStaysThereOnRecreation() {
        val controller = AppHost.launch(AppHost.launcherIntent())
        controller.get().navController.navigate(R.id.searchFragment, app.categories2.ShowSearchFragmentAction(searchCategoriesArgs = SearchCategoriesArgs(null, "41")).bundle)
        settle { controller.get().navController.currentDestination?.id == R.id.searchResultFragment }
        controller.get().navController.popBackStack()
        AppHost.idle()
        assertEquals(R.id.searchFragment, controller.get().navController.currentDestination?.id)

        controller.recreate()
        AppHost.idle()
        assertEquals(R.id.searchFragment, controller.get().navController.currentDestination?.id)
    }

    @Test
    fun anArticleNumberOpensTheArticle() {
        val activity = AppHost.launch(AppHost.launcherIntent()).get()
        activity.openSearchFromHome()
        activity.findViewById<EditText>(R.id.search)!!.apply {
            setText("1111111111")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        AppHost.idle()
        assertEquals(R.id.productFragment, activity.navController.currentDestination?.id)
        assertEquals("1111111111", activity.navController.currentBackStackEntry?.arguments?.getString("articleId"))
    }

    /** A seller's name typed: the seller suggested, with their number of articles. */
    @Test
    fun aSellersNameSuggestsTheSeller() {
        val activity = AppHost.launch(AppHost.launcherIntent()).get()
        activity.openSearchFromHome()
        activity.findViewById<EditText>(R.id.search)!!.setText("sel")
        fun sellers() = activity.findViewById<RecyclerView>(R.id.searchItemsList)!!.let { list ->
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.username) }
                .map { it.text.toString() to (it.parent as View).findViewById<TextView>(R.id.count)!!.text.toString() }
        }
        val expected = listOf("seller_anna" to backend.store.all("articles").count { it["seller_id"].toString() == "2002" }.toString())
        settle { sellers() == expected }
        assertEquals(expected, sellers())
    }

    /** A long tap on a suggested article searches the articles like it: the other articles of its category (a page: 20).
     * (Typed in another case than the titles', the articles' header shows the term.) */
    @Test
    fun aSuggestedArticlesLongTapListsTheArticlesLikeIt() {
        val activity = AppHost.launch(AppHost.launcherIntent()).get()
        activity.openSearchFromHome()
        activity.findViewById<EditText>(R.id.search)!!.setText("Stehlampe")
        val lamp = backend.store.find("articles", "6666666666")!!
        val like = backend.store.all("articles").filter { it["category_id"] == lamp["category_id"] && it !== lamp }.map { it["title"] }.take(20)
        fun suggested() = activity.nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == lamp["title"] } == true }
        settle { suggested() != null }
        assertTrue(activity.getString(R.string.Search_Suggestions_Articles_Header_v3, "Stehlampe") in Screen.texts(activity))
        var row = suggested()
        while (row != null && row.config.getOrNull(SemanticsActions.OnLongClick) == null) row = row.parent
        row!!.config[SemanticsActions.OnLongClick].action!!()
        AppHost.idle()
        assertEquals(R.id.searchResultFragment, activity.navController.currentDestination?.id)
        settle { activity.articles().map { it.article.title } == like }
        assertEquals(like, activity.articles().map { it.article.title })
    }
}
