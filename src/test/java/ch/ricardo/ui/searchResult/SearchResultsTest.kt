package ch.ricardo.ui.searchResult

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.search.navigation.BannerAd
import app.search.navigation.NoResult
import app.search.navigation.SearchHeader
import app.search.navigation.SearchResultArticle
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.MainActivity
import ch.ricardo.ui.home.HomeFragment
import home.events.NavigateToSearch
import ch.ricardo.ui.account.settings.Screen
import coil.imageLoader
import com.qxl.Client.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import search.state.ShowSearchResultsDirections
import stubs.backend.Backend

/**
 * A search from a link lists the stand-in's matching articles a page at a time, with an empty ad slot (the ad
 * SDK's stand-in serves no ad); a search that matches nothing shows the no-results state.
 */
@RunWith(RobolectricTestRunner::class)
class SearchResultsTest {

    companion object {
        lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = AppHost.startBackend()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()

        /** The stand-in's articles whose title or description holds [word], in the store's order. */
        fun matching(word: String) = backend.store.all("articles")
            .filter { (it["title"].toString() + " " + it["description"]).lowercase().contains(word) }

        fun MainActivity.results() =
            (supportFragmentManager.findFragmentById(R.id.homeNavHost) as NavHostFragment).childFragmentManager.primaryNavigationFragment as SearchResultFragment

        fun MainActivity.articles() = results().viewModel.contentState.value.searchResults.filterIsInstance<SearchResultArticle>()

        fun idleUntil(condition: () -> Boolean) = AppHost.idleUntil(condition)

        /**
         * Opens the results from the start: home's search bar, the query typed into the search screen and searched; a
         * seller's link (a query and the seller's filter) opens them the way the link's screen does.
         */
        fun openResults(
            query: String,
            filters: SearchFilters = SearchFilters(),
            activity: MainActivity = AppHost.launch(AppHost.launcherIntent()).get(),
        ): MainActivity {
            if (filters == SearchFilters()) {
                activity.navController.popBackStack(R.id.homeFragment, false)
                AppHost.idle()
                val home = (activity.supportFragmentManager.findFragmentById(R.id.homeNavHost) as NavHostFragment).childFragmentManager.primaryNavigationFragment
                (home as HomeFragment).homeViewModel.articleRequests.tryEmit(NavigateToSearch)
                AppHost.idle()
                activity.findViewById<EditText>(R.id.search)!!.apply {
                    setText(query)
                    // the search screen takes the typed text after a short pause
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
                    onEditorAction(EditorInfo.IME_ACTION_SEARCH)
                }
            } else {
                val directions = ShowSearchResultsDirections(query, null, SearchResultOrigin.Deeplink, filters)
                activity.navController.navigate(R.id.searchResultFragment, directions.arguments)
            }
            AppHost.idle()
            assertEquals(R.id.searchResultFragment, activity.navController.currentDestination?.id)
            return activity
        }

        fun MainActivity.nodes(): List<SemanticsNode> {
            val out = ArrayList<SemanticsNode>()
            fun walk(n: SemanticsNode) { out.add(n); n.children.forEach { walk(it) } }
            fun find(v: View) {
                if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
                if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
            }
            find(window.decorView)
            return out
        }

        fun MainActivity.tap(text: String) {
            var node: SemanticsNode? = nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { t -> t.text } == text }
            while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
            node!!.config[SemanticsActions.OnClick].action!!()
            AppHost.idle()
        }

        /** An article's price as the stand-in compares it. */
        fun price(article: Map<String, Any?>) = ((article["bid_price"] ?: article["buy_now_price"]) as Number).toDouble()

        fun MainActivity.texts() = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { t -> t.text } }
    }

    @After
    fun tearDown() = AppHost.newProcess()

    @Test
    fun aSearchListsTheMatchingArticlesPageByPageWithAnEmptyAdSlot() {
        val expected = matching("lamp")
        assertTrue(expected.size > 20)
        val activity = AppHost.launch(AppHost.launcherIntent()).get()
        // The remote config switches the results' ads on (its other values kept); the ad SDK's stand-in serves none.
        Screen.remoteConfig("should_display_ads" to "true")

        openResults("lamp", activity = activity)
        idleUntil { activity.articles().size == 20 }
        val content = activity.results().viewModel.contentState.value
        assertEquals(expected.size, (content.searchResults.first() as SearchHeader).totalResults)
        assertEquals(expected.take(20).map { it["title"] }, activity.articles().map { it.article.title })
        // The first page's ad slot, after the header and eight articles, holds no ad.
        assertEquals(null, (content.searchResults[9] as BannerAd).adView)
        assertTrue(activity.texts().contains(expected.first()["title"]))
        // A row shows its article's picture: the app's image loader loaded it (and keeps what it loaded).
        val picture = activity.articles().first().article.imageUrl
        idleUntil { activity.imageLoader.memoryCache?.keys.orEmpty().any { it.key == picture } }
        assertTrue(picture, activity.imageLoader.memoryCache?.keys.orEmpty().any { it.key == picture })

        // Scrolling the list to its end loads the next page.
        val list = activity.nodes().first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
        list.config[SemanticsActions.ScrollToIndex].action!!(content.searchResults.size - 1)
        idleUntil { activity.articles().size == expected.size }
        assertEquals(expected.map { it["title"] }, activity.articles().map { it.article.title })
    }

    @Test
    fun tappingAnArticleOpensItsProductPage() {
        val activity = openResults("lamp")
        idleUntil { activity.articles().isNotEmpty() }
        val article = matching("lamp").first()
        activity.tap(article["title"].toString())
        assertEquals(R.id.productFragment, activity.navController.currentDestination?.id)
        assertEquals(article["article_id"], activity.navController.currentBackStackEntry?.arguments?.getString("articleId"))
        // The page's fragment made while this process's Koin stands (its pending creation ran into the next test).
        idleUntil { ch.ricardo.ui.product.ProductPage.page(activity)?.isResumed == true }
    }

    @Test
    fun aSearchMatchingNothingShowsTheNoResultsState() {
        val activity = openResults("xyzzy")
        idleUntil { activity.results().viewModel.contentState.value.searchResults.isNotEmpty() }
        assertEquals(NoResult("xyzzy", isSSRP = false, canSaveSearch = true), activity.results().viewModel.contentState.value.searchResults.single())
        assertTrue(activity.texts().toString(), activity.texts().contains("SearchResults NoResultsTitle xyzzy"))
    }

    /** A signed-in user saves the search from the results; it is then among the stand-in's saved searches. */
    @Test
    fun savingTheSearchPutsItInTheSavedSearches() {
        val activity = Screen.openAccount()
        Screen.signIn(activity)
        openResults("lamp", activity = activity)
        idleUntil { activity.articles().isNotEmpty() }

        activity.tap(activity.getString(R.string.SearchResults_SaveSearchButtonTitle))
        fun saved() = backend.store.all("saved_searches")
            .filter { it["user_id"].toString() == "1001" && (it["params"] as Map<*, *>)["search_sentence"] == "lamp" }
        idleUntil { saved().isNotEmpty() }
        assertEquals(1, saved().size)
        idleUntil { activity.texts().contains(activity.getString(R.string.SearchResults_SavedSearchButtonTitle)) }
        // The same search run again is the saved one (the stand-in answers its id).
        openResults("lamp", activity = activity)
        idleUntil { activity.texts().contains(activity.getString(R.string.SearchResults_SavedSearchButtonTitle)) }

        // A second tap removes it again.
        activity.tap(activity.getString(R.string.SearchResults_SavedSearchButtonTitle))
        idleUntil { saved().isEmpty() }
        assertEquals(0, saved().size)
    }

    /** The grid puts the articles two to a row and pages on as the list does; the choice stays for the next search. */
    @Test
    fun theGridPagesOnAndItsChoiceIsKeptForTheNextSearch() {
        val activity = openResults("lamp")
        idleUntil { activity.articles().size > 1 }
        fun top(title: String) = activity.nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == title } == true }.positionInWindow.y
        val (first, second) = activity.articles().take(2).map { it.article.title }
        assertTrue(top(first) < top(second))

        var node: SemanticsNode? = activity.nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf(activity.getString(R.string.SearchResults_GridView)) }
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node.config[SemanticsActions.OnClick].action!!()
        AppHost.idle()
        // the list lays out its new rows (as a drawn frame would)
        fun lay(v: View) { if (v is ViewRootForTest) v.measureAndLayoutForTest(); if (v is ViewGroup) for (i in 0 until v.childCount) lay(v.getChildAt(i)) }
        lay(activity.window.decorView)
        assertEquals(top(first), top(second))
        // Scrolled to its end, the grid loads the next page as the list does.
        val list = activity.nodes().first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
        list.config[SemanticsActions.ScrollToIndex].action!!(activity.results().viewModel.contentState.value.rows().size - 1)
        idleUntil { activity.articles().size == matching("lamp").size }
        assertEquals(matching("lamp").size, activity.articles().size)

        openResults("leuchte", activity = activity)
        idleUntil { activity.articles().isNotEmpty() }
        assertTrue(activity.results().viewModel.contentState.value.isGrid)
    }

    /** The filter bar keeps its labels on one line that scrolls sideways; the results show below it. */
    @Test
    fun theFilterBarScrollsSidewaysAboveTheResults() {
        val activity = openResults("lamp")
        idleUntil { activity.articles().isNotEmpty() }
        assertTrue(activity.nodes().any { it.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null })
        val title = activity.articles().first().article.title
        val row = activity.nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == title } == true }
        assertTrue(row.boundsInWindow.bottom < activity.window.decorView.height)
    }

    /** A seller's link lists that seller's articles and no other. */
    @Test
    fun aSellersLinkListsOnlyTheSellersArticles() {
        val seller = backend.store.all("users").first { it["nickname"] == "seller_anna" }
        val expected = backend.store.all("articles").filter { it["seller_id"].toString() == seller["id"].toString() }.map { it["title"] }
        val activity = openResults("", SearchFilters(sellerNickname = "seller_anna"))
        idleUntil { activity.articles().map { it.article.title } == expected }
        assertEquals(expected, activity.articles().map { it.article.title })
    }

    /** A search link's sorting orders the list (close_to_end: the soonest end first). */
    @Test
    fun aLinksSortingOrdersTheList() {
        val expected = backend.store.all("articles").sortedBy { it["end_date"].toString() }.take(20).map { it["title"] }
        val activity = AppHost.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.marketplace.example/de/s/?sort=close_to_end"))).get()
        idleUntil { activity.articles().size == 20 }
        assertEquals(expected, activity.articles().map { it.article.title })
    }

    /** Home's "see all" of the articles ending soon lists that section's articles, no other. */
    @Test
    fun homesSeeAllOfTheEndingSoonListsThatSection() {
        val section = backend.store.all("articles").filter { it["status"] == "open" }.sortedBy { it["end_date"].toString() }.take(10)
            .map { it["title"] }.toSet()
        val activity = AppHost.launch(AppHost.launcherIntent()).get()
        activity.findViewById<View>(R.id.moreEndingSoon)!!.performClick()
        AppHost.idle()
        assertEquals(R.id.searchResultFragment, activity.navController.currentDestination?.id)
        idleUntil { activity.articles().map { it.article.title }.toSet() == section }
        assertEquals(section, activity.articles().map { it.article.title }.toSet())
    }
}
