package ch.ricardo.ai.view

import android.app.Activity
import android.content.Intent
import android.view.View
import app.featureflags.FeatureFlags
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.account.settings.Screen
import coil.imageLoader
import com.qxl.Client.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.device.CameraStandIn

/** From the start: the lens button opens the photo search, a (lamp-yellow) picture lists the stand-in's lamps. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoSearchTest : AppTest() {

    @Test
    fun thePhotoOfALampFindsTheLamps() {
        val activity = AppHost.launch(AppHost.launcherIntent()).get()
        // The remote config's variant turns the lens on.
        GlobalContext.get().get<FeatureFlags>().getVariantFlow(false).value = FeatureFlags.AiVariant.RICARDO_AI_FIRST_VARIANT
        val lens = activity.findViewById<View>(R.id.ricardo_lens_fab)!!
        Screen.idleUntil { lens.visibility == View.VISIBLE }
        lens.performClick()

        val pick = activity.getString(R.string.Ricardo_AI_Select_Picture_Title)
        Screen.idleUntil { pick in Screen.texts(activity) }
        assertTrue(Screen.tap(activity, pick))
        AppHost.idle()
        // The gallery hands back the camera's picture.
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(CameraStandIn.takePicture(activity, 0xF2C14E)))

        Screen.idleUntil { "Stehlampe Messing" in Screen.texts(activity) }
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Stehlampe Messing", "Tischlampe LED dimmbar")))
        // Each listed article shows its picture, loaded by the app's image loader.
        val loaded = { activity.imageLoader.memoryCache?.keys.orEmpty().any { it.key.endsWith("/pictures/stehlampe_0.jpg") } }
        Screen.idleUntil(loaded)
        assertTrue(loaded())
    }
}
