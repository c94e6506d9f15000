package analytics2

import android.app.Application
import android.view.ViewGroup
import app.common2.BuildConfigWrapper
import com.taltator.addapptr.AATKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** J08: a search ad slot asks the ad SDK for a banner; with no ad served the slot stays empty and nothing fails. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdSlotTest {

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
}
