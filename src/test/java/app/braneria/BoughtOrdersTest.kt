/*
 * Each test starts a local Backend with all its handlers and points the API endpoint at it. It
 * then starts Koin with appModules plus a UserSession signed in as user 1001, and opens a Koin
 * scope for the bought screen. SelviFenViewModel and StatusScreenViewModel are both resolved from
 * that one scope, and the status test expects a status chosen on one to narrow the other's list.
 * The orders helper reads the view model's paged articles by collecting them into a bare
 * PagingDataPresenter until enough items show up.
 */
package app.braneria

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import app.user.UserSession
import ch.ricardo.di.appModules
import ch.ricardo.di.boughtOrdersScope
import com.qxl.Client.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.core.scope.Scope
import status.StatusScreenViewModel
import ch.ricardo.shared.data.models.response.user.UserResponse
import com.qxl.Client.BuildConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import orderdetail.ArticleUiModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.Backend

/**
 * The bought orders' view model, as the app's Koin builds it in the screen's scope, lists the test user's purchases
 * from the stand-in, a status chosen on the status screen narrows the list, and the sort chip turns its order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BoughtOrdersTest {

    /**
     * Replaced in every setUp, so each test sees a freshly started backend and its own store.
     */
    private lateinit var backend: Backend
    /**
     * Created only after startKoin, because createScope needs the global Koin that setUp starts.
     */
    private lateinit var screen: Scope

    /** The signed-in test user (the session's sign-in belongs to the account area). */
    private class SignedIn(private val bearer: String) : UserSession {
        /**
         * Matches the id the token is issued for in setUp, so the session and the backend agree on
         * the user.
         */
        override fun getUserId(): String = "1001"
        override fun getEmail(): String? = null
        override fun getNickname(): String? = "testuser"
        override fun getAvatarUrl(): String? = null
        override fun isLoggedIn() = true
        override fun isSessionActive() = true
        override fun getSessionActiveFlag(): Boolean? = true
        override fun setLoggedInFlag(loggedIn: Boolean) = Unit
        override fun isPremium() = false
        /**
         * getToken adds the "Bearer " prefix, while getAccessToken and withToken hand out the bare
         * token.
         */
        override suspend fun getToken(): String? = "Bearer $bearer"
        override suspend fun getAccessToken(): String? = bearer
        override suspend fun <T> withToken(block: suspend (String) -> T): T = block(bearer)
        override fun getUser(): UserResponse? = null
        override fun observeUser(): Flow<UserResponse?> = flowOf(null)
        override suspend fun refreshUser() = Unit
        override suspend fun clearUserSession(activity: FragmentActivity?) = Unit
    }

    @Before
    fun setUp() {
        // Started before Koin so that baseUrl is known before any module builds a client.
        backend = Backend.withAllHandlers().start()
        System.setProperty("api.endpoint", backend.baseUrl)
        // Both the system property and BuildConfig.API_ENDPOINT are set, so a client that reads
        // either one reaches this backend.
        BuildConfig.API_ENDPOINT = backend.baseUrl
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            // The backend's store issues the token for user 1001. Listing this module after
            // appModules makes this session the one the app's classes receive.
            modules(appModules + module { single<UserSession> { SignedIn(backend.store.issueToken(1001)) } })
        }
        // Scoped instances are shared for the rest of the test; a second get on the same type
        // returns the same view model.
        screen = GlobalContext.get().createScope("bought", boughtOrdersScope)
    }

    @After
    fun tearDown() {
        // Koin is stopped before the backend, so the next test's startKoin and scope start from
        // nothing.
        stopKoin()
        backend.stop()
    }

    @Test
    fun boughtListShowsThePurchasesNewestFirst() = runBlocking {
        val viewModel = screen.get<SelviFenViewModel>()
        val orders = orders(viewModel, count = 3)
        // Ids in presentation order, so the assertion also checks the order: 5001 first, then 5002
        // and 5003.
        assertEquals(listOf("5001", "5002", "5003"), orders.map { it.orderId })
        assertEquals("seller_anna", orders.first().sellerName)
    }

    @Test
    fun statusFilterNarrowsTheBoughtList() = runBlocking {
        val list = screen.get<SelviFenViewModel>()
        orders(list, count = 3)
        val statusScreen = screen.get<StatusScreenViewModel>()
        // Waits up to 10 s for a state whose loading is null, and only then reads the statuses.
        val statuses = withTimeout(10_000) { statusScreen.viewState.first { it.loading == null }.content.statuses }
        // The status is picked by its title resource, not by its position in the list.
        val notPaid = statuses.first { it.title == R.string.Buying_Orders_Status_NotPaid }
        assertEquals(1, notPaid.amount)
        statusScreen.onSelectStatus(notPaid)
        // exactly = true makes the helper wait until the pager holds one order, not merely at
        // least one; a pager still holding the three unfiltered orders is skipped.
        assertEquals(listOf("5001"), orders(list, count = 1, exactly = true).map { it.orderId })
    }

    @Test
    fun theSortChipListsTheOldestFirst() = runBlocking {
        val list = screen.get<SelviFenViewModel>()
        orders(list, count = 3)
        // The sort chip is found by its ascending-sort icon, and its action is called with the
        // chip itself.
        val sort = list.state.value.content.filters.first { it.leadingIcon == R.drawable.chip_icon_sorting_ascending }
        sort.action(sort)
        val oldestFirst = listOf("5003", "5002", "5001")
        // Polls every 100 ms for up to 10 s. withTimeoutOrNull returns null instead of throwing,
        // so a list that never turns is reported by the next assertion.
        withTimeoutOrNull(10_000) { while (orders(list, count = 3).map { it.orderId } != oldestFirst) delay(100) }
        assertEquals(oldestFirst, orders(list, count = 3).map { it.orderId })
    }

    /** The orders the list's current pager presents, once it holds [count] (and, if [exactly], no other). */
    private suspend fun orders(viewModel: SelviFenViewModel, count: Int, exactly: Boolean = false): List<ArticleUiModel> =
        withTimeout(10_000) {
            // Each round takes the latest non-loading state, because a new filter or sort can
            // replace the articles flow between rounds.
            while (true) {
                val content = viewModel.state.first { !it.content.loading }.content
                // The presenter ignores its events; only its snapshot is read.
                val presenter = object : PagingDataPresenter<ArticleUiModel>(Dispatchers.Default) {
                    override suspend fun presentPagingDataEvent(event: PagingDataEvent<ArticleUiModel>) = Unit
                }
                // Launched in the withTimeout scope on Default. It must be cancelled, or the
                // collection would keep running and runBlocking would not return.
                val collecting = launch(Dispatchers.Default) { content.articles.collect { presenter.collectFrom(it) } }
                val items = withTimeoutOrNull(2_000) {
                    // Polls every 50 ms. For example, with count = 3 it loops until the snapshot
                    // holds 3 or more items, or until 2 s have passed.
                    while (presenter.snapshot().items.size < count) delay(50)
                    presenter.snapshot().items
                }
                collecting.cancel()
                // If 2 s passed (items is null), or exactly is set and the size differs, the loop
                // starts another round. Only the outer 10 s timeout ends it, by throwing.
                if (items != null && (!exactly || items.size == count)) return@withTimeout items
            }
            // Never reached; it only gives the lambda a List result type.
            @Suppress("UNREACHABLE_CODE") emptyList()
        }
}
