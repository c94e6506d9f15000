package ch.ricardo.ai.view

import android.app.Activity
import android.content.Intent
import android.view.View
import app.featureflags.FeatureFlags
import app.listing3.ListingEditor
import app.listing3.ListingState
import ch.ricardo.lanberel.base.LanbeRelActivity
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.account.settings.Screen
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.device.CameraStandIn

/**
 * From the lens: with the AI selling tab on, a picture (first searched on the buy tab) gets the stand-in's listing
 * proposal (title, description, price range) on the sell tab, in the selling sheet; "list now" opens the listing form with a draft of it, the price range kept as
 * the AI's suggestion.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LensSellingTest : AppTest() {

    @Test
    fun aPictureIsProposedForSaleAndListedWithItsPriceRange() {
        val main = Screen.openAccount()
        Screen.remoteConfig("ricardo_ai_selling_tab_enabled" to "true")
        Screen.signIn(main, "lena_lister", "Lister1234!")
        GlobalContext.get().get<FeatureFlags>().getVariantFlow(false).value = FeatureFlags.AiVariant.RICARDO_AI_FIRST_VARIANT
        val lens = main.findViewById<View>(R.id.ricardo_lens_fab)!!
        Screen.idleUntil { lens.visibility == View.VISIBLE }
        lens.performClick()

        // On the buy tab, the picture finds the lamps; on the sell tab, the same picture gets the proposal.
        val pick = main.getString(R.string.Ricardo_AI_Select_Picture_Title)
        Screen.idleUntil { pick in Screen.texts(main) }
        assertTrue(Screen.tap(main, main.getString(R.string.AI_Tab_Buy)))
        assertTrue(Screen.tap(main, pick))
        val picker = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(CameraStandIn.takePicture(main, 0xF2C14E)))
        Screen.idleUntil { "Stehlampe Messing" in Screen.texts(main) }
        assertTrue(Screen.tap(main, main.getString(R.string.AI_Tab_Sell)))

        // The selling sheet: the stand-in's proposal for the picture, its price range in whole francs.
        Screen.idleUntil { "Lamps in good condition" in Screen.texts(main) }
        assertTrue(Screen.texts(main).toString(), "Lamps, shown in 1 picture. Condition: good." in Screen.texts(main))
        assertTrue(Screen.texts(main).toString(), "15 - 39" in Screen.texts(main))
        assertTrue(Screen.tap(main, main.getString(R.string.Ricardo_AI_Selling_BottomSheet_CTA)))

        // The sell tab takes the proposal to the listing form, which starts a draft of it.
        Screen.idleUntil { shadowOf(main).peekNextStartedActivity()?.component?.className == LanbeRelActivity::class.java.name }
        val form = Robolectric.buildActivity(LanbeRelActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val editor = form.scope.get<ListingEditor>()
        Screen.idleUntil { (editor.getListing() as? ListingState.Progress)?.generatedPrices != null }
        val draft = editor.getListing() as ListingState.Progress
        assertEquals("Lamps in good condition", draft.title)
        assertEquals("Lamps in good condition", draft.generatedTitle?.originalAI)
        // The stand-in's range for one picture: from 15 francs.
        assertEquals(1500L, draft.generatedPrices?.fromPriceAI?.cents)
        form.finish()
    }
}
