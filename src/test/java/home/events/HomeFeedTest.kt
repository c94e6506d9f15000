/*
 * Builds the app's HomeFragment inside a bare FragmentActivity, against the app's Koin modules and
 * a Backend on a local URL. AndroidKeyStoreStandIn is installed before anything else starts.
 * Bindings that appModules lacks are filled by absent(), a proxy that answers empty values. One
 * test waits for the ending-soon list to fill, lays it out wide and reads its seven titles. The
 * other waits for the rating card, taps a rating, saves it and sends a comment. It then checks the
 * stored rating and the mail chooser.
 */
package home.events

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsCallback
import analytics2.AnalyticsManager
import analytics2.BeagleNativeManager
import analytics2.SurveyHandler
import app.featureflags.FeatureFlags
import app.promo.BookmarkInteractor
import ch.ricardo.di.appModules
import ch.ricardo.ui.home.HomeFragment
import com.qxl.Client.BuildConfig
import com.qxl.Client.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend
import stubs.device.AndroidKeyStoreStandIn
import java.lang.reflect.Proxy

/** The home feed: the home screen, as the app builds it, lists the stand-in's articles ending soon under their title. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeFeedTest {

    private lateinit var backend: Backend

    /**
     * A piece of another area that the app binds nowhere yet (saved items, tracking, surveys, feature flags):
     * every call answers its type's empty value, as for a visitor who has nothing enabled.
     */
    private inline fun <reified T : Any> absent(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            when (method.returnType) {
                // A method returning a primitive cannot take null from the proxy without failing
                // on unboxing. So boolean, int and long answer false, 0 and 0L.
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                // Strings answer empty. Every other type, objects and Unit alike, answers null.
                String::class.java -> ""
                else -> null
            }
        } as T

    @Before
    fun setUp() {
        // Installed before the Backend and Koin start, so the keystore is in place when any
        // binding first uses it.
        AndroidKeyStoreStandIn.install()
        backend = Backend.withAllHandlers().start()
        System.setProperty("api.endpoint", backend.baseUrl)
        BuildConfig.API_ENDPOINT = backend.baseUrl
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(appModules + module {
                // These bindings are added after appModules in the same modules list. The
                // FeatureFlags proxy answers false for every boolean flag.
                single<BookmarkInteractor> { absent() }
                single<BeagleNativeManager> { absent() }
                single<AnalyticsCallback> { absent() }
                single<AnalyticsManager> { absent() }
                // The two SurveyHandler bindings share a type and are told apart only by their
                // qualifiers, hats and ricardo_ai.
                single<SurveyHandler>(named("hats")) { absent() }
                single<SurveyHandler>(named("ricardo_ai")) { absent() }
                single<FeatureFlags> { absent() }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    @Test
    fun homeScreenListsTheArticlesEndingSoon() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow creates the fragment's view at once, so the lookup of endingSoonRv below finds
        // it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.endingSoonRv)!!

        val deadline = System.currentTimeMillis() + 60_000
        // Polls until the adapter holds at least one item or 60 seconds pass, idling the main
        // looper every 20 ms. A timeout leaves the list empty and the title check fails.
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Both measure specs are 0, which is UNSPECIFIED with size 0, so the list measures without
        // limits.
        list.measure(0, 0)
        // Read at once: a picture that loads later asks for a new layout, which lays the list out at the window's width.
        list.layout(0, 0, 10_000, 1_000)

        // Children are read in adapter order. Each must contain an R.id.title TextView, or the
        // double-bang fails.
        val titles = (0 until list.childCount).map { list.getChildAt(it)!!.findViewById<TextView>(R.id.title)!!.text.toString() }
        assertEquals(
            listOf("Rennvelo Aluminium 56 cm", "Notebook 14 Zoll, 16 GB RAM", "Skis 170 cm mit Bindung", "Tablet 10 Zoll mit Huelle", "Armbanduhr Automatik",
                "Stehlampe Messing", "Tischlampe LED dimmbar"),
            titles,
        )
        // The section title is read from the app's resources, here the English "Ending soon".
        assertEquals("Ending soon", activity.findViewById<TextView>(R.id.endingSoonTitle)!!.text.toString())
        // The feed (its banners, categories) lies below the search field, not over it.
        val search = activity.findViewById<View>(R.id.search)!!
        // search.bottom above 0 shows the search field was laid out. composeContainer's top at or
        // below it shows the feed starts under the field.
        assertTrue(search.bottom > 0 && activity.findViewById<View>(R.id.composeContainer)!!.top >= search.bottom)
    }

    /** The rate-the-app card, due on a first start, saves the rating chosen by its toggles and sends it as a comment by mail. */
    @Test
    fun theRatingCardSavesTheChosenRatingAndSendsItAsAComment() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment()).commitNow()
        // The card exists in the layout from the start, so the loop waits for it to become shown,
        // up to 60 seconds.
        val card = activity.findViewById<View>(R.id.ratingView)!!
        val deadline = System.currentTimeMillis() + 60_000
        while (!card.isShown && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        fun tap(text: String) {
            // Depth-first search for the first shown TextView whose text is exactly the label.
            // Hidden copies of the same label are skipped.
            fun find(v: View): View? = if (v is TextView && v.text.toString() == text && v.isShown) v
                else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            find(card)!!.performClick()
            // Idling after each click lets the card's posted work run before the next tap or
            // check.
            shadowOf(Looper.getMainLooper()).idle()
        }

        tap("4")
        tap("Save rating")
        // The chosen toggle "4" is stored under userAppRatingValue as the int 4.
        assertEquals(4, org.koin.core.context.GlobalContext.get().get<app.preferences.PreferencesStore>().getInt("userAppRatingValue"))
        tap("Send comment")

        // The comment is sent through a chooser intent. The intent it wraps carries mailto: as its
        // data.
        val chooser = shadowOf(activity).nextStartedActivity!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("mailto:", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data.toString())
        // After sending, the card is no longer shown.
        assertFalse(card.isShown)
    }
}
