package app.similar

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.featureflags.FeatureFlags
import ch.ricardo.ui.account.settings.Screen
import com.qxl.Client.R
import app.common2.Result
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.MainActivity
import coil.imageLoader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.device.CameraStandIn
import java.io.File
import app.filter.SearchRepository as SimilarArticlesRepository

/** A photo search returns similar articles from the stand-in; the similar articles of an article. */
@RunWith(RobolectricTestRunner::class)
class SimilarArticlesTest : AppTest() {

    @Test
    fun aPhotoAndAnArticleFindTheirSimilarArticles() {
        val activity = AppHost.launch(AppHost.launcherIntent()).get()
        val koin = GlobalContext.get()

        // The camera hands the photo step a picture of a (lamp-yellow) lamp.
        val photo = CameraStandIn.takePicture(activity, 0xF2C14E)
        val found = runBlocking { koin.get<SimilarArticlesRepository>().fetchSearchResults(photo, emptyList()) }
        assertEquals(listOf("Stehlampe Messing", "Tischlampe LED dimmbar"), (found as Result.Success).value.similarArticles.map { it.title })

        // The similar articles of the floor lamp: the other lamps.
        val viewModel = koin.get<SimilarArticlesResultViewModel> { parametersOf(null, null, null, "6666666666") }
        val deadline = System.currentTimeMillis() + 60_000
        while (viewModel.stateFlow.value !is RefinedSimilarResultContentState && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val state = viewModel.stateFlow.value as RefinedSimilarResultContentState
        assertEquals("Stehlampe Messing", state.input.title)
        assertEquals(otherLamps(), state.similarArticles.map { it.title })
        assertTrue(("Tischlampe LED dimmbar" to "35.-") in state.similarArticles.map { it.title to it.buyNowPrice })
    }

    /** The other articles of the floor lamp's category, Lampen. */
    private fun otherLamps() = backend.store.all("articles").filter { it["category_id"] == "41" && it["id"] != "6666666666" }.map { it["title"].toString() }

    /** The photo search (the lens) opened from the app's button, [picture] picked from the gallery. */
    private fun search(picture: (MainActivity) -> Uri): MainActivity {
        val main = Screen.openAccount()
        GlobalContext.get().get<FeatureFlags>().getVariantFlow(false).value = FeatureFlags.AiVariant.RICARDO_AI_FIRST_VARIANT
        val lens = main.findViewById<View>(R.id.ricardo_lens_fab)!!
        Screen.idleUntil { lens.visibility == View.VISIBLE }
        lens.performClick()
        Screen.idleUntil { main.getString(R.string.Ricardo_AI_Select_Picture_Title) in Screen.texts(main) }
        assertTrue(Screen.tap(main, main.getString(R.string.Ricardo_AI_Select_Picture_Title)))
        val picker = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picture(main)))
        return main
    }

    /** A picked file that is no picture (decoded as the device decodes it): the generic error, and the app goes on. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aFileThatIsNoPictureShowsTheGenericError() {
        val main = search { Uri.fromFile(File(it.cacheDir, "notes.txt").apply { writeText("no picture") }) }
        Screen.idleUntil { main.getString(R.string.GenericError) in Screen.texts(main) }
        assertTrue(main.getString(R.string.GenericError) in Screen.texts(main))
    }

    /** The photo search's results: a tapped article shows its own similar articles, each with its picture; back returns to
     * the results; a similar article's tap opens its page, and back from it returns to the similar articles, then the results. */
    @Test
    fun aTappedResultShowsItsSimilarArticles() {
        val main = search { CameraStandIn.takePicture(it, 0xF2C14E) }
        val pick = main.getString(R.string.Ricardo_AI_Select_Picture_Title)
        Screen.idleUntil { "Tischlampe LED dimmbar" in Screen.texts(main) }

        assertTrue(Screen.tap(main, "Stehlampe Messing"))
        Screen.idleUntil { main.getString(R.string.Lens_Result_Title) in Screen.texts(main) }
        val texts = Screen.texts(main)
        val similar = otherLamps().first()
        assertEquals(listOf("Stehlampe Messing", similar), texts.filter { it == "Stehlampe Messing" || it == similar })
        assertTrue(texts.indexOf(main.getString(R.string.Lens_Result_Title)) < texts.indexOf(similar))
        // Each similar article shows its first picture (the first lamp's), loaded by the app's image loader.
        val loaded = { main.imageLoader.memoryCache?.keys.orEmpty().any { it.key.endsWith("/pictures/leuchte_1.jpg") } }
        Screen.idleUntil(loaded)
        assertTrue(loaded())

        main.onBackPressedDispatcher.onBackPressed()
        Screen.idleUntil { pick in Screen.texts(main) }
        assertTrue(pick in Screen.texts(main))

        // A similar article's tap opens its page (MainActivity opens it from the photo search's destination).
        assertTrue(Screen.tap(main, "Stehlampe Messing"))
        Screen.idleUntil { main.getString(R.string.Lens_Result_Title) in Screen.texts(main) }
        assertTrue(Screen.tap(main, similar))
        Screen.idleUntil { main.navController.currentDestination?.id == R.id.productFragment }
        assertEquals(R.id.productFragment, main.navController.currentDestination?.id)

        // Back from the page: the similar articles again; back once more: the photo search's results.
        main.onBackPressedDispatcher.onBackPressed()
        Screen.idleUntil { similar in Screen.texts(main) }
        assertTrue(main.getString(R.string.Lens_Result_Title) in Screen.texts(main))
        main.onBackPressedDispatcher.onBackPressed()
        Screen.idleUntil { pick in Screen.texts(main) }
        assertTrue(Screen.texts(main).containsAll(listOf(pick, "Tischlampe LED dimmbar")))
    }
}
