package analytics2

import android.app.Application
import android.view.ViewGroup
import app.common2.BuildConfigWrapper
import ch.ricardo.RicardoApplication
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import com.taltator.addapptr.AATKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A search ad slot asks the ad SDK for a banner; with no ad served the slot stays empty and nothing fails. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdSlotTest : AppTest() {

    @Test
    fun slotWithoutAnAdStaysEmptyWithoutFailing() {
        val ads: AddApptrSdk = AddApptrSdkImpl(AATKit, BuildConfigWrapper())
        // As RicardoApplication starts it.
        ads.init(RuntimeEnvironment.getApplication())
        val banners = mutableListOf<ViewGroup>()
        val noFill = mutableListOf<String>() // the app only logs it (search: LanbeRelLambda(2))

        ads.requestBanner("de", "fahrzeuge/autos", { banners += it }, { noFill += it })

        assertTrue(banners.isEmpty())
        assertEquals(1, noFill.size)
    }

    /** The ad lifecycle: the ad SDK is started while the app's activity is on screen and stopped when it leaves. */
    @Test
    @Config(application = RicardoApplication::class)
    fun theAdSdkFollowsTheActivityOnScreen() {
        val controller = AppHost.launch(AppHost.launcherIntent())
        val ads = GlobalContext.get().get<AddApptrSdk>()
        val answers = mutableListOf<String>()

        ads.requestBanner("de", null, {}, { answers += it })
        controller.pause()
        ads.requestBanner("de", null, {}, { answers += it })

        assertEquals(listOf("No ad available for placement Android_SearchPos1_DE", "No activity on screen for placement Android_SearchPos1_DE"), answers)
    }
}
