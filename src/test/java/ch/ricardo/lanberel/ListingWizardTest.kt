package ch.ricardo.lanberel

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import app.pictures2.PictureRepository
import stubs.device.CameraStandIn
import java.time.Duration
import app.listing3.ListingEditor
import app.listing3.ListingState
import lanberel.condition.ItemCondition
import java.io.File
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ch.ricardo.lanberel.base.LanbeRelActivity
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.MainActivity
import ch.ricardo.ui.account.settings.Screen
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The sell tab's "start a listing" opens the listing form; its steps (pictures, title, product type, its attributes, condition, description, price and fee, delivery) make a draft that opening the form again resumes. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ListingWizardTest : AppTest() {

    /** Signed in as lena_lister, on the sell tab. */
    private fun sellTab(): MainActivity {
        val main = Screen.openAccount()
        Screen.signIn(main, "lena_lister", "Lister1234!")
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.cyteLorFragment
        return main
    }

    /** The sell tab starts the form; the form as the system starts it. */
    private fun startTheForm(main: MainActivity): LanbeRelActivity {
        Screen.idleUntil { tagged(main, "start-selling-button") != null }
        click(tagged(main, "start-selling-button")!!)
        Screen.idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(LanbeRelActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(LanbeRelActivity::class.java, intent).setup().get()
    }

    private fun text(activity: Activity, tag: String) =
        tagged(activity, tag)?.config?.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    private fun draft(form: LanbeRelActivity) = form.scope.get<ListingEditor>().getListing() as ListingState.Progress

    /** Two photos chosen in the gallery (the content chooser the add button opens). */
    private fun addTwoPhotos(form: LanbeRelActivity) {
        click(tagged(form, "add-picture-button")!!)
        val chooser = shadowOf(form).nextStartedActivityForResult
        val photos = (1..2).map { i ->
            Uri.fromFile(File(form.cacheDir, "lamp-$i.jpg").apply { writeBytes(ByteArray(64) { (it * i).toByte() }) })
        }
        val result = Intent().apply {
            clipData = ClipData.newRawUri("photos", photos[0]).apply { addItem(ClipData.Item(photos[1])) }
        }
        shadowOf(form).receiveResult(chooser.intent, Activity.RESULT_OK, result)
    }

    @Test
    fun aListingIsStartedFromTheSellTabAndItsDraftResumed() {
        val main = sellTab()
        val form = startTheForm(main)
        Screen.idleUntil { tagged(form, "add-picture-button") != null }

        val uploaded = backend.store.all("images").size
        addTwoPhotos(form)
        Screen.idleUntil { backend.store.all("images").size == uploaded + 2 && tagged(form, "picture-1") != null }
        assertNotNull(tagged(form, "picture-cover"))
        next(form)

        // The title: a blank one is refused with its message, "Vintage lamp" is taken into the draft.
        Screen.idleUntil { tagged(form, "title-text-field") != null }
        type(form, "title-text-field", " ")
        assertNotNull(tagged(form, "text-field-error"))
        assertEquals(false, tagged(form, "contained-button")!!.config.getOrNull(SemanticsProperties.Disabled) == null)
        type(form, "title-text-field", "Vintage lamp")
        next(form)
        Screen.idleUntil { form.scope.get<ListingEditor>().let { (it.getListing() as? ListingState.Progress)?.title } == "Vintage lamp" }

        // The product type: the stand-in's suggestion for the title; then its attributes and the condition.
        Screen.idleUntil { tagged(form, "product-type-0") != null }
        click(tagged(form, "product-type-0")!!)
        next(form)
        // The lamp's attributes: the style is required (Next off until chosen); the colour shows, with the
        // stand-in's values for that style, once a style is chosen.
        Screen.idleUntil { tagged(form, "attribute-value-style-vintage") != null }
        assertEquals(null, tagged(form, "attribute-lamp-colour"))
        assertNotNull(tagged(form, "contained-button")!!.config.getOrNull(SemanticsProperties.Disabled))
        click(tagged(form, "attribute-value-style-vintage")!!)
        Screen.idleUntil { tagged(form, "attribute-value-colour-brass") != null }
        assertEquals(null, tagged(form, "attribute-value-colour-white"))
        click(tagged(form, "attribute-value-colour-brass")!!)
        next(form)
        Screen.idleUntil { tagged(form, "condition-1") != null }
        click(tagged(form, "condition-1")!!)
        next(form)
        Screen.idleUntil { draft(form).condition == ItemCondition.LikeNew }
        assertEquals("lamps" to ItemCondition.LikeNew, draft(form).productType?.key to draft(form).condition)
        assertEquals(mapOf("lamp-style" to setOf("style-vintage"), "lamp-colour" to setOf("colour-brass")), draft(form).attributes)

        // The description.
        Screen.idleUntil { tagged(form, "description-text-field") != null }
        type(form, "description-text-field", "Works, with a new bulb.")
        next(form)
        Screen.idleUntil { draft(form).description != null }
        assertEquals("Works, with a new bulb.", draft(form).description)

        // The price: 25 francs, with the stand-in's fee for a lamp (9 %: 2.25, 22.75 left); then the parcel, no pickup beside it.
        Screen.idleUntil { tagged(form, "fixed-price-field") != null }
        type(form, "fixed-price-field", "25")
        Screen.idleUntil { text(form, "fixed-price-field-fee")?.contains("22.75 2.25") == true }
        assertEquals("LanbeRel Fee FixedPrice 22.75 2.25", text(form, "fixed-price-field-fee"))
        next(form)
        Screen.idleUntil { draft(form).prices?.fixedPrice?.toFixedString() == "25.00" && tagged(form, "delivery-options") != null }
        click(nodes(form).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Parcel" } == true })
        click(nodes(form).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Common No" } == true })
        // Back to the price step and on again: the parcel and its No are kept (the pickup row shows beside the parcel).
        form.onBackPressedDispatcher.onBackPressed()
        Screen.idleUntil { tagged(form, "fixed-price-field") != null && tagged(form, "delivery-options") == null }
        next(form)
        Screen.idleUntil { tagged(form, "delivery-options") != null }
        assertNotNull("${Screen.texts(form)}", tagged(form, "pickup-options"))
        next(form)
        Screen.idleUntil { draft(form).deliveryOption?.label == "Parcel" }
        assertEquals("25.00" to "Parcel", draft(form).prices?.fixedPrice?.toFixedString() to draft(form).deliveryOption?.label)
        form.finish()

        // Opened again, the form offers the saved draft; continued, its title is kept.
        val again = startTheForm(main)
        Screen.idleUntil { tagged(again, "resume-continue") != null }
        click(tagged(again, "resume-continue")!!)
        Screen.idleUntil { tagged(again, "picture-1") != null }
        next(again)
        Screen.idleUntil { nodes(again).any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Vintage lamp" } }
        assertTrue(nodes(again).any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Vintage lamp" })
    }

    /** The photos: three taken; the third held and dropped on the second swaps with it, the cover staying first; one turned is uploaded again; another chosen as the cover goes first. */
    @Test
    fun photosAreReorderedTurnedAndTheirCoverChosen() {
        val form = startTheForm(sellTab())
        Screen.idleUntil { tagged(form, "add-picture-button") != null }
        click(tagged(form, "add-picture-button")!!)
        val chooser = shadowOf(form).nextStartedActivityForResult
        val uploaded = backend.store.all("images").size
        val photos = listOf(0xF2C14E, 0x3366CC, 0x22AA55).map { CameraStandIn.takePicture(form, it) }
        val chosen = ClipData.newRawUri("photos", photos[0]).apply { photos.drop(1).forEach { addItem(ClipData.Item(it)) } }
        shadowOf(form).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().apply { clipData = chosen })
        Screen.idleUntil { backend.store.all("images").size == uploaded + 3 && tagged(form, "picture-2") != null }
        val pictures = form.scope.get<PictureRepository>()
        fun order() = pictures.cover.map { it.localUuid }
        val (a, b, c) = order()

        // Held and dragged, as a finger does.
        val root = form.window.decorView
        fun lay() = (root as ViewGroup).let { fun walk(v: View) { if (v is ViewRootForTest) v.measureAndLayoutForTest(); if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }; walk(it) }
        lay()
        val from = tagged(form, "picture-2")!!.boundsInWindow.center
        val to = tagged(form, "picture-1")!!.boundsInWindow.center
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, y: Float) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
            AppHost.idle()
        }
        touch(MotionEvent.ACTION_DOWN, from.x, from.y)
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50) }
        for (i in 1..5) touch(MotionEvent.ACTION_MOVE, from.x + (to.x - from.x) * i / 5, from.y + (to.y - from.y) * i / 5)
        touch(MotionEvent.ACTION_UP, to.x, to.y)
        Screen.idleUntil { order() == listOf(a, c, b) }
        assertEquals(listOf(a, c, b), order())

        // The second picture turned: its edit, a quarter turn, saved: uploaded again.
        click(tagged(form, "picture-1")!!)
        Screen.idleUntil { form.getString(R.string.LanbeRel_EditPhoto_ScreenTitle) in Screen.texts(form) }
        assertTrue(Screen.tapDescribed(form, form.getString(R.string.LanbeRel_EditPhoto_Rotate)))
        assertTrue(Screen.tap(form, form.getString(R.string.Common_Save)))
        Screen.idleUntil { backend.store.all("images").size == uploaded + 4 }
        assertEquals(uploaded + 4, backend.store.all("images").size)
        assertEquals(listOf(a, c, b), order())

        // The cover's choice: the last picture chosen and saved goes first, the others keep their order.
        Screen.idleUntil { form.getString(R.string.LanbeRel_EditPhoto_ScreenTitle) !in Screen.texts(form) }
        assertTrue(Screen.tap(form, form.getString(R.string.LanbeRel_Photo_ChangeCover)))
        Screen.idleUntil { form.getString(R.string.LanbeRel_SelectCoverPhoto_ScreenTitle) in Screen.texts(form) }
        val grid = nodes(form).last { it.config.getOrNull(SemanticsProperties.CollectionInfo) != null }
        click(grid.children[2])
        assertTrue(Screen.tap(form, form.getString(R.string.Common_Save)))
        Screen.idleUntil { order() == listOf(b, a, c) }
        assertEquals(listOf(b, a, c), order())
    }
}
