package ch.ricardo.ui.cockpit

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertFalse
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.MainActivity
import ch.ricardo.ui.account.AccountFragment
import app.notifications.SharedEventBus
import app.notifications.ShowWatchlistBadge
import app.notifications.ShowOutbidBadge
import android.widget.CheckedTextView
import app.navigation.args.ShowProductDetailsArgs
import ch.ricardo.ui.product.ProductPage
import ch.ricardo.ui.product.UserProductOrigin
import stubs.backend.Store
import app.preferences.PreferencesStore
import org.koin.core.context.GlobalContext
import ch.ricardo.ui.cockpit.savedSearches.SavedSearchesFragment
import ch.ricardo.ui.cockpit.savedArticles.SavedArticlesFragment
import app.savedsearches.EmailAlertToggleListener
import bankpayment.DeleteSearchHandler
import com.auth0.android.provider.AuthenticationActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ch.ricardo.ui.searchResult.SearchResultsTest.Companion.articles
import ch.ricardo.ui.searchResult.SearchResultsTest.Companion.nodes
import ch.ricardo.ui.searchResult.SearchResultsTest.Companion.openResults
import ch.ricardo.ui.searchResult.SearchResultsTest.Companion.tap
import ch.ricardo.ui.searchResult.SearchResultsTest.Companion.texts
import ch.ricardo.ui.cockpit.jalveTor.JalveTorFragment
import stubs.sdk.signin.SignInPageActivity

/**
 * The saved tab from the bottom bar (signing in there shows the user's watchlist) and from a link to one of its
 * tabs; articles saved from the search results in the watchlist, its filters and unsaving, the saved searches' e-mail
 * alert, deleting and running, back from its results to them, a seller followed and unfollowed from their results; the bar's watchlist and outbid badges.
 */
@RunWith(RobolectricTestRunner::class)
class SavedTabTest : AppTest() {

    private fun idleUntil(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < until && !condition()) {
            // Advances the clock too, so that the frames (Compose's recompositions) run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
        AppHost.idle()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun cockpit(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.homeNavHost)!!.childFragmentManager.primaryNavigationFragment as CockpitFragment

    /** The sign-in SDK opens its page (the sign-in page stand-in), where the user signs in. */
    private fun signInOnThePage(username: String, password: String) {
        val application = shadowOf(RuntimeEnvironment.getApplication())
        idleUntil { application.peekNextStartedActivity() != null }
        val sdk = Robolectric.buildActivity(AuthenticationActivity::class.java, application.nextStartedActivity).setup()
        idleUntil { application.peekNextStartedActivity() != null }
        val page = Robolectric.buildActivity(SignInPageActivity::class.java, application.nextStartedActivity).setup().get()
        page.window.decorView.findViewWithTag<EditText>("username").setText(username)
        page.window.decorView.findViewWithTag<EditText>("password").setText(password)
        page.window.decorView.findViewWithTag<Button>("sign_in").performClick()
        idleUntil { page.isFinishing }
        sdk.pause()
    }

    /** From the launcher: Saved on the bottom bar, then the saved tab's login, until the watchlist shows. */
    private fun openSavedSignedIn(): MainActivity {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        val activity = AppHost.launch(AppHost.launcherIntent()).get()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.cockpitFragment
        AppHost.idle()
        cockpit(activity).binding.loginButton.performClick()
        signInOnThePage("testuser", "Test1234!")
        idleUntil { texts(activity.window.decorView).contains("Tablet 10 Zoll mit Huelle") }
        return activity
    }

    /** The views under [root] that [match], depth first. */
    private fun find(root: View, match: (View) -> Boolean): List<View> =
        listOf(root).filter(match) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it), match) } } ?: emptyList())

    /** The watchlist row's button [label] of the article [title]. */
    private fun rowButton(activity: MainActivity, title: String, label: String): Button =
        find(cockpit(activity).binding.viewPager) { v -> v is ViewGroup && (0 until v.childCount).any { (v.getChildAt(it) as? TextView)?.text == title } }
            .flatMap { row -> find(row) { it is Button && it.text == label } }.first() as Button

    private fun button(activity: MainActivity, label: String): Button =
        find(cockpit(activity).binding.viewPager) { it is Button && it.isShown && it.text == label }.first() as Button

    /** Signed out, the saved tab offers the sign-in, with no error bar (its pages' missing token is silent). */
    @Test
    fun savedFromTheBarSignedOutShowsNoError() {
        val activity = AppHost.launch(AppHost.launcherIntent()).get()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.cockpitFragment
        idleUntil { activity.navController.currentDestination?.id == R.id.cockpitFragment }
        idleUntil { cockpit(activity).binding.loginButton.isShown }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))

        assertTrue(cockpit(activity).binding.loginButton.isShown)
        assertFalse(activity.getString(R.string.GenericError) in texts(activity.window.decorView))
    }

    @Test
    fun savedFromTheBarShowsTheSignedInUsersWatchlist() {
        val activity = openSavedSignedIn()

        assertEquals(R.id.cockpitFragment, activity.navController.currentDestination?.id)
        val shown = texts(cockpit(activity).binding.viewPager)
        assertTrue(shown.toString(), shown.contains("Tablet 10 Zoll mit Huelle"))
        assertEquals(0, cockpit(activity).binding.tabLayout.selectedTabPosition)
        assertTrue(backend.log.any { it.startsWith("GET ") && it.endsWith("/users/self/saved/articles") })
        // The row's end date as the app writes dates; searched, the saved article's heart says it is saved.
        val end = java.time.ZonedDateTime.parse("2030-02-01T18:00:00Z").withZoneSameInstant(java.time.ZoneId.systemDefault())
        assertTrue(shown.toString(), shown.contains(app.time2.TimeFormatter.formatDateWithDefaults(end, "E dd MMM, HH:mm", true)))
        openResults("Tablet 10 Zoll", activity = activity)
        idleUntil { activity.articles().isNotEmpty() }
        assertTrue(activity.nodes().any { activity.getString(R.string.Watchlist_On) in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() })
    }

    /** A result row's heart (the clickable node inside the row of the article [title]). */
    private fun heart(activity: MainActivity, title: String) {
        fun clickable(n: SemanticsNode) = n.config.getOrNull(SemanticsActions.OnClick) != null
        fun below(n: SemanticsNode): List<SemanticsNode> = n.children.flatMap { listOf(it) + below(it) }
        var row = activity.nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { t -> t.text } == title }
        while (!clickable(row)) row = row.parent!!
        below(row).first(::clickable).config[SemanticsActions.OnClick].action!!()
        AppHost.idle()
    }

    @Test
    @Config(qualifiers = "h1400dp") // a screen tall enough to show the four saved articles' rows
    fun twoArticlesSavedFromSearchResultsAreWatchedFilteredAndOneUnsaved() {
        val activity = openSavedSignedIn()
        openResults("lamp", activity = activity)
        idleUntil { activity.articles().size >= 2 }
        val (first, second) = activity.articles().take(2).map { it.article }
        for (article in listOf(first, second)) {
            heart(activity, article.title)
            idleUntil { backend.store.all("saved_articles").any { Store.same(it["article_id"], article.id) } }
        }
        assertTrue(activity.articles().take(2).all { it.article.onWishlist })

        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.cockpitFragment
        idleUntil { activity.navController.currentDestination?.id == R.id.cockpitFragment }
        // The watchlist's page only (the pager also lays out the saved searches' page, whose rows show articles too).
        val pager = cockpit(activity).childFragmentManager.fragments.filterIsInstance<SavedArticlesFragment>().single().binding.root
        val tablet = "Tablet 10 Zoll mit Huelle"
        idleUntil { texts(pager).containsAll(listOf(first.title, second.title, tablet)) }
        assertTrue(texts(pager).toString(), texts(pager).containsAll(listOf(first.title, second.title, tablet)))

        // The status filter narrows the list (no article has ended); a category chip too, tapped again it shows all again.
        button(activity, activity.getString(R.string.SavedArticles_FilterEnded)).performClick()
        idleUntil { texts(pager).contains("No saved articles match the filter") }
        assertFalse(texts(pager).contains(tablet))
        button(activity, "All").performClick()
        fun chip() = find(pager) { it is CheckedTextView && it.text == "Tablets" }.first()
        chip().performClick()
        idleUntil { !texts(pager).contains(first.title) }
        assertEquals(listOf(tablet), listOf(first.title, second.title, tablet).filter { it in texts(pager) })
        chip().performClick()
        idleUntil { texts(pager).contains(first.title) }
        assertTrue(texts(pager).containsAll(listOf(first.title, second.title, tablet)))

        rowButton(activity, first.title, "Remove").performClick()
        idleUntil { !texts(pager).contains(first.title) && texts(pager).contains(second.title) }
        assertFalse(texts(pager).contains(first.title))
        assertTrue(texts(pager).toString(), texts(pager).contains(second.title))
        assertEquals(null, backend.store.all("saved_articles").firstOrNull { Store.same(it["article_id"], first.id) })
    }

    /** With a category chip on, unsaving its last article leaves one category (no chips): the saved articles left show. */
    @Test
    fun unsavingAChipsLastArticleShowsTheArticlesLeft() {
        // The seed's tablet and skis only (another test here may leave a lamp saved, a third category).
        backend.store.all("saved_articles").removeAll { Store.text(it["article_id"]) !in setOf("2222222222", "4444444444") }
        val activity = openSavedSignedIn()
        val pager = cockpit(activity).childFragmentManager.fragments.filterIsInstance<SavedArticlesFragment>().single().binding.root
        val (tablet, skis) = "Tablet 10 Zoll mit Huelle" to "Skis 170 cm mit Bindung"
        idleUntil { texts(pager).contains(skis) }
        find(pager) { it is CheckedTextView && it.text == "Wintersport" }.first().performClick()
        idleUntil { !texts(pager).contains(tablet) }

        rowButton(activity, skis, "Remove").performClick()
        idleUntil { !texts(pager).contains(skis) }
        assertTrue(texts(pager).toString(), texts(pager).contains(tablet))
        assertFalse(texts(pager).contains("No saved articles match the filter"))
    }

    @Test
    fun savedSearchesTabSwitchesTheEmailAlertAndDeletesASearch() {
        val activity = openSavedSignedIn()
        val cockpit = cockpit(activity)
        cockpit.binding.tabLayout.getTabAt(1)!!.select()
        val tab = cockpit.childFragmentManager.fragments.filterIsInstance<SavedSearchesFragment>().single()
        idleUntil { tab.savedSearchesViewModel.viewState.value.savedSearches.size == 2 }

        // What a row's alert switch and delete button call (the tab's Compose rows take these handlers).
        EmailAlertToggleListener(tab)("501", false)
        idleUntil { backend.store.find("saved_searches", "501")!!["email_notification"] == false }
        assertEquals(false, backend.store.find("saved_searches", "501")!!["email_notification"])
        // A refresh shows the stored searches, not the ones fetched first.
        tab.savedSearchesViewModel.refreshSavedSearches()
        idleUntil { !tab.savedSearchesViewModel.viewState.value.loading }
        assertEquals(false, tab.savedSearchesViewModel.viewState.value.savedSearches.first { it.searchId == "501" }.isEmailActive)

        DeleteSearchHandler(tab, 2)("502")
        idleUntil { tab.savedSearchesViewModel.viewState.value.savedSearches.map { it.searchId } == listOf("501") }
        assertEquals(listOf("501"), tab.savedSearchesViewModel.viewState.value.savedSearches.map { it.searchId })
        assertEquals(null, backend.store.find("saved_searches", "502"))

        // Running the search left: its row's results link opens the results of its query.
        val count = tab.savedSearchesViewModel.viewState.value.savedSearches.single().totalCount
        ProductPage.tap(activity, activity.resources.getQuantityString(R.plurals.Common_Results, count, count))
        idleUntil { activity.navController.currentDestination?.id == R.id.searchResultFragment }
        assertEquals(R.id.searchResultFragment, activity.navController.currentDestination?.id)
        assertEquals("Notebook", activity.navController.currentBackStackEntry?.arguments?.getString("query"))
        assertEquals("501", activity.navController.currentBackStackEntry?.arguments?.getString("searchId"))
        // Back from them: the saved searches again, not the search screen (which would open the results anew).
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.navController.currentDestination?.id == R.id.cockpitFragment }
        assertEquals(R.id.cockpitFragment, activity.navController.currentDestination?.id)
        assertEquals(1, cockpit(activity).binding.tabLayout.selectedTabPosition)
    }

    /** A seller's link opens the seller's results; following the seller there lists them on the saved sellers' tab, unfollowing there removes them. */
    @Test
    fun aSellerFollowedFromTheirResultsIsListedUntilUnfollowed() {
        ProductPage.signIn(backend, "testuser", "Test1234!")
        // (a new intent each time: the app marks the one it has followed)
        fun link() = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.marketplace.example/de/shop/seller_anna/offers"))
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        val controller = AppHost.launch(link())
        val activity = controller.get()
        val follow = activity.getString(R.string.SearchResults_SaveSearchButtonTitle)
        val following = activity.getString(R.string.SearchResults_SavedSearchButtonTitle)
        fun savedSellers(until: (List<String>) -> Boolean): List<String> {
            activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.cockpitFragment
            idleUntil { activity.navController.currentDestination?.id == R.id.cockpitFragment }
            cockpit(activity).binding.tabLayout.getTabAt(2)!!.select()
            val tab = cockpit(activity).childFragmentManager.fragments.filterIsInstance<JalveTorFragment>().single()
            idleUntil { until(texts(tab.binding.root)) }
            return texts(tab.binding.root)
        }

        idleUntil { activity.navController.currentDestination?.id == R.id.searchResultFragment && activity.articles().isNotEmpty() }
        activity.tap(follow)
        idleUntil { backend.store.all("saved_sellers").any { it["nickname"] == "seller_anna" } }
        assertTrue(savedSellers { "seller_anna" in it }.contains("seller_anna"))

        // The link again: the results show the seller followed; tapped, the seller is unfollowed.
        controller.newIntent(link())
        idleUntil { activity.navController.currentDestination?.id == R.id.searchResultFragment && following in activity.texts() }
        activity.tap(following)
        idleUntil { backend.store.all("saved_sellers").none { it["nickname"] == "seller_anna" } }
        assertEquals(emptyList<Any>(), backend.store.all("saved_sellers"))
        val empty = activity.getString(R.string.SavedSellers_EmptyStateTitle)
        assertFalse(savedSellers { empty in it }.contains("seller_anna"))
    }

    @Test
    fun theSavedItemsBadgeShowsAWatchlistReminderUntilTheWatchlistIsOpened() {
        val activity = openSavedSignedIn()
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
        bar.selectedItemId = R.id.homeFragment
        AppHost.idle()

        // What the push service publishes for a watchlist reminder of an article that is not open.
        GlobalContext.get().get<SharedEventBus>().publish(ShowWatchlistBadge("2222222222"))
        idleUntil { bar.getBadge(R.id.cockpitFragment)?.isVisible == true }
        assertEquals(true, bar.getBadge(R.id.cockpitFragment)?.isVisible)

        bar.selectedItemId = R.id.cockpitFragment
        idleUntil { bar.getBadge(R.id.cockpitFragment)?.isVisible == false }
        assertEquals(false, bar.getBadge(R.id.cockpitFragment)?.isVisible)
        assertEquals(false, GlobalContext.get().get<PreferencesStore>().getBoolean("SHOW_AUCTION_ENDING_BADGE"))

        // What the push service publishes for an outbid on a watched article: the account's badge.
        GlobalContext.get().get<SharedEventBus>().publish(ShowOutbidBadge("2222222222"))
        idleUntil { bar.getBadge(R.id.accountFragment)?.isVisible == true }
        assertEquals(true, bar.getBadge(R.id.accountFragment)?.isVisible)
        assertEquals(true, GlobalContext.get().get<PreferencesStore>().getBoolean("SHOW_OUTBID_BADGE"))
    }

    /** An outbid push while the account screen shows puts the dot on its My biddings row at once, beside the bar's badge. */
    @Test
    fun anOutbidWhileTheAccountShowsDotsItsMyBiddingsRow() {
        val activity = openSavedSignedIn()
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
        bar.selectedItemId = R.id.accountFragment
        idleUntil { "testuser" in texts(activity.window.decorView) }
        val account = activity.supportFragmentManager.findFragmentById(R.id.homeNavHost)!!.childFragmentManager.primaryNavigationFragment as AccountFragment
        val dot = account.sectionsBinding!!.sectionFirst.binding.leftIcon
        assertFalse(dot.isShown)

        GlobalContext.get().get<SharedEventBus>().publish(ShowOutbidBadge("2222222222"))
        idleUntil { bar.getBadge(R.id.accountFragment)?.isVisible == true && dot.isShown }
        assertTrue(dot.isShown)
        assertTrue(dot.drawable != null)
        assertEquals(true, bar.getBadge(R.id.accountFragment)?.isVisible)
    }

    @Test
    fun aLinkToTheSavedSearchesOpensThatTab() {
        val link = "https://www.marketplace.example/de/my-account/saved/searches"
        val activity = AppHost.launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(RuntimeEnvironment.getApplication().packageName)).get()
        idleUntil { activity.navController.currentDestination?.id == R.id.cockpitFragment }
        assertEquals(R.id.cockpitFragment, activity.navController.currentDestination?.id)
        val tabs: TabLayout = cockpit(activity).binding.tabLayout
        idleUntil { tabs.selectedTabPosition == 1 }
        assertEquals(1, tabs.selectedTabPosition)
    }
}
