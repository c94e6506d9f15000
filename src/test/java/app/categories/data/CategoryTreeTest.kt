/*
 * Builds the category store the way the app does. setUp installs AndroidKeyStoreStandIn, starts a
 * local Backend, points the API endpoint at it and starts Koin with appModules. The test fetches
 * CategoriesStore from Koin, reads the root categories and then one root's children, comparing
 * names in order.
 */
package app.categories.data

import android.app.Application
import ch.ricardo.di.appModules
import com.qxl.Client.BuildConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.Backend
import stubs.device.AndroidKeyStoreStandIn

/**
 * The category tree as the app's Koin modules build it: the root categories come from the stand-in (cached in
 * the app database) and choosing one lists its children.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CategoryTreeTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        // Installed before Koin starts, so anything the modules build that touches the Android key
        // store finds it in place.
        AndroidKeyStoreStandIn.install()
        backend = Backend.withAllHandlers().start()
        System.setProperty("api.endpoint", backend.baseUrl)
        BuildConfig.API_ENDPOINT = backend.baseUrl
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(appModules)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    @Test
    fun treeOpensOnTheRootsAndACategoryListsItsChildren() = runBlocking {
        val store = GlobalContext.get().get<CategoriesStore>()

        // clearCategories returns the roots it loaded; the expected list checks both the four
        // names and their order.
        val roots = store.clearCategories()
        assertEquals(listOf("Computer & Netzwerk", "Sport", "Uhren & Schmuck", "Wohnen"), roots.map { it.name })

        val sport = roots.first { it.name == "Sport" }
        // Children are looked up by the parent's treeLevel and id together, so both come from the
        // root returned above.
        assertEquals(listOf("Velos", "Wintersport"), store.getCategoriesByParent(sport.treeLevel, sport.id).map { it.name })
    }
}
