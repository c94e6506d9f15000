package ch.ricardo.lanberel

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ch.ricardo.lanberel.base.LanbeRelActivity
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.MainActivity
import ch.ricardo.ui.account.settings.Screen
import app.search.navigation.SearchResultDomain
import ch.ricardo.shared.data.search.SearchFilters
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.qxl.Client.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.io.File

/**
 * After delivery: the boost step (none chosen), the summary with the draft's values, publish, the success
 * step; the stand-in holds the new article and a search finds it.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ListingPublishTest : AppTest() {

    private fun texts(activity: Activity) = nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** The form's intent, as the sell tab started it. */
    private lateinit var started: Intent

    /** Signed in as lena_lister, the sell tab starts the form (as the system starts it). */
    private fun startTheForm(): Pair<MainActivity, LanbeRelActivity> {
        val main = Screen.openAccount()
        Screen.signIn(main, "lena_lister", "Lister1234!")
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.cyteLorFragment
        Screen.idleUntil { tagged(main, "start-selling-button") != null }
        click(tagged(main, "start-selling-button")!!)
        Screen.idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        started = shadowOf(main).nextStartedActivity
        return main to Robolectric.buildActivity(LanbeRelActivity::class.java, started).setup().get()
    }

    /** A photo from the gallery, uploaded; then Next. */
    private fun aPhotoAndNext(form: LanbeRelActivity) {
        Screen.idleUntil { tagged(form, "add-picture-button") != null }
        click(tagged(form, "add-picture-button")!!)
        val chooser = shadowOf(form).nextStartedActivityForResult
        val uploaded = backend.store.all("images").size
        val photo = Uri.fromFile(File(form.cacheDir, "lamp.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) })
        shadowOf(form).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().apply { clipData = ClipData.newRawUri("photo", photo) })
        Screen.idleUntil { backend.store.all("images").size == uploaded + 1 && tagged(form, "picture-cover") != null }
        next(form)
    }

    /**
     * The steps up to delivery, as ListingWizardTest takes them: a photo, the title, the suggested type, its attributes, 'like new',
     * a description, 25 francs (in the [priceField]), the [delivery] chips (the parcel, no pickup beside it).
     */
    private fun stepsToDelivery(form: LanbeRelActivity, title: String = "Vintage lamp", delivery: List<String> = listOf("Parcel", "Common No"), priceField: String = "fixed-price-field") {
        aPhotoAndNext(form)
        Screen.idleUntil { tagged(form, "title-text-field") != null }
        type(form, "title-text-field", title)
        next(form)
        Screen.idleUntil { tagged(form, "product-type-0") != null }
        click(tagged(form, "product-type-0")!!)
        next(form)
        // The lamp's attributes: a style, then a colour for it.
        Screen.idleUntil { tagged(form, "attribute-value-style-vintage") != null }
        click(tagged(form, "attribute-value-style-vintage")!!)
        Screen.idleUntil { tagged(form, "attribute-value-colour-brass") != null }
        click(tagged(form, "attribute-value-colour-brass")!!)
        next(form)
        Screen.idleUntil { tagged(form, "condition-1") != null }
        click(tagged(form, "condition-1")!!)
        next(form)
        Screen.idleUntil { tagged(form, "description-text-field") != null }
        type(form, "description-text-field", "Works, with a new bulb.")
        next(form)
        Screen.idleUntil { tagged(form, priceField) != null }
        type(form, priceField, "25")
        next(form)
        Screen.idleUntil { texts(form).contains("Parcel") }
        delivery.forEach { chip -> click(nodes(form).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == chip } == true }) }
        next(form)
    }

    /** The summary's texts: its list composes what it shows, so it is scrolled through, each section in turn ([tap]: the section headed so is tapped). */
    private fun summary(form: LanbeRelActivity, tap: String? = null): Set<String> {
        val summary = LinkedHashSet<String>()
        val list = nodes(form).first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
        for (i in 0 until 9) {
            // A summary without an attribute block has a section less.
            if (runCatching { list.config[SemanticsActions.ScrollToIndex].action!!.invoke(i) }.isFailure) break
            AppHost.idle()
            nodes(form).firstOrNull { n -> tap != null && n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == tap } == true }?.let { click(it); return summary }
            summary.addAll(texts(form))
        }
        return summary
    }

    @Test
    fun aListingIsPublishedWithoutABoostAndFoundBySearch() {
        val (main, form) = startTheForm()
        stepsToDelivery(form)

        // The boost step: the stand-in's two boosts, none chosen; going on without one.
        Screen.idleUntil { tagged(form, "boost-card-boost-top") != null }
        assertNotNull("${texts(form)} ${backend.log.takeLast(6)}", tagged(form, "boost-card-boost-top"))
        assertTrue(texts(form).contains("LanbeRel Boost Cta NoBoost"))
        next(form)

        // The summary shows the draft's values.
        Screen.idleUntil { texts(form).contains("Vintage lamp") || texts(form).contains("GenericError") }
        val summary = summary(form)
        listOf(
            "Vintage lamp", "Lamps", "Style : Vintage", "Colour : Brass", "LanbeRel Condition LikeNew Title", "Works, with a new bulb.",
            "LanbeRel Summary Price FixedPrice 25.- LanbeRel Fee FixedPrice 22.75 2.25", "LanbeRel Summary DeliveryDescription Shipping LanbeRel Delivery PostType B 9.-",
            "LanbeRel Summary Boost Empty",
        )
            .forEach { assertTrue("$it in $summary", summary.contains(it)) }
        // No pickup beside the parcel: the summary says none is allowed.
        assertFalse(summary.toString(), summary.contains("LanbeRel Summary DeliveryDescription PickupAllowed"))

        // Published: the success step, and the stand-in holds the article.
        next(form)
        Screen.idleUntil { tagged(form, "success-article") != null }
        assertNotNull(tagged(form, "success-top-label"))
        val article = backend.store.all("articles").single { it["title"] == "Vintage lamp" }
        assertEquals(25.0 to "3003", article["buy_now_price"] to article["seller_id"])
        assertEquals("Works, with a new bulb.", article["description"])

        // A search for it under its condition, like new (the filter's "new, see description", code 1; as the results screen searches), finds it.
        val found = runBlocking { GlobalContext.get().get<SearchResultDomain>().search("vintage lamp", SearchFilters(itemConditions = listOf(1)), 20, 0).first() }
        assertEquals(listOf(article["article_id"]), found.articles.map { it.id })

        // "View my item": the form ends, and the sell tab opens the new article's page.
        click(tagged(form, "view-listing-button")!!)
        assertTrue(form.isFinishing)
        shadowOf(main).receiveResult(started, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        Screen.idleUntil { main.navController.currentDestination?.id == R.id.productFragment }
        assertEquals(article["article_id"], main.navController.currentBackStackEntry?.arguments?.getString("articleId"))
        // The page shows the new article (the stand-in answers it with its end date read).
        Screen.idleUntil { texts(main).contains("Vintage lamp") }
        assertTrue(texts(main).toString(), texts(main).contains("Vintage lamp"))
    }

    /** Pick-up, then the parcel with pickup beside it: the listing is published with both, and its page shows both. */
    @Test
    fun aParcelWithPickupBesideItIsPublishedWithBoth() {
        val (main, form) = startTheForm()
        stepsToDelivery(form, "Desk lamp", listOf("Pick-up", "Parcel", "Common Yes"))
        Screen.idleUntil { tagged(form, "boost-card-boost-top") != null }
        next(form)
        Screen.idleUntil { texts(form).contains("Desk lamp") }
        next(form)
        Screen.idleUntil { tagged(form, "success-article") != null }
        val article = backend.store.all("articles").single { it["title"] == "Desk lamp" }
        assertEquals(listOf("Parcel", "Pick-up"), (article["shipping_options"] as List<*>).map { (it as Map<*, *>)["label"] })

        click(tagged(form, "view-listing-button")!!)
        shadowOf(main).receiveResult(started, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        Screen.idleUntil { Screen.texts(main).contains("Pick-up CHF 0.-") }
        assertTrue(Screen.texts(main).toString(), Screen.texts(main).containsAll(listOf("Parcel CHF 9.-", "Pick-up CHF 0.-")))
    }

    /** A boost chosen, priced as the stand-in's bundle (its cents): published, the success step says the listing is boosted. */
    @Test
    fun aBoostedListingsSuccessSaysItIsBoosted() {
        val (_, form) = startTheForm()
        stepsToDelivery(form, "Brass lamp")
        val price = money2.Currency.ofWhole((backend.store.find("boostBundles", "boost-top")!!["price_cents"] as Number).toLong()).toFormattedString()
        Screen.idleUntil { tagged(form, "boost-card-boost-top") != null && texts(form).any { it.contains(price) } }
        assertTrue("$price in ${texts(form)}", texts(form).any { it.contains(price) })
        click(tagged(form, "boost-card-boost-top")!!)
        next(form)
        Screen.idleUntil { texts(form).contains("Brass lamp") }
        next(form)
        Screen.idleUntil { tagged(form, "success-article") != null }
        assertTrue(texts(form).toString(), texts(form).contains("LanbeRel Success Boost On Top listing"))
    }

    /** An auction without a fixed price, published: the success step's card shows its starting price. */
    @Test
    fun anAuctionsSuccessShowsItsStartingPrice() {
        val (_, form) = startTheForm()
        stepsToDelivery(form, "Auction lamp", priceField = "auction-price-field")
        Screen.idleUntil { tagged(form, "boost-card-boost-top") != null }
        next(form)
        Screen.idleUntil { texts(form).contains("Auction lamp") }
        next(form)
        Screen.idleUntil { tagged(form, "success-article") != null }
        assertTrue(texts(form).toString(), texts(form).contains("25.00"))
    }

    /**
     * A summary section tapped opens its step to edit it: the price's Next goes back to the summary, which shows the new
     * price; another condition chosen and left with back leaves the summary's. Published with the new price.
     */
    @Test
    fun aSectionIsEditedFromTheSummaryAndPublishedWithItsNewValue() {
        val (_, form) = startTheForm()
        stepsToDelivery(form, "Reading lamp")
        Screen.idleUntil { tagged(form, "boost-card-boost-top") != null }
        next(form)
        Screen.idleUntil { texts(form).contains("Reading lamp") }

        summary(form, tap = "LanbeRel Summary Price")
        Screen.idleUntil { tagged(form, "fixed-price-field") != null }
        type(form, "fixed-price-field", "30")
        next(form)
        Screen.idleUntil { tagged(form, "fixed-price-field") == null && texts(form).contains("Reading lamp") }
        assertTrue(summary(form).toString(), summary(form).contains("LanbeRel Summary Price FixedPrice 30.- LanbeRel Fee FixedPrice 27.30 2.70"))

        summary(form, tap = "LanbeRel Summary Condition")
        Screen.idleUntil { tagged(form, "condition-2") != null }
        click(tagged(form, "condition-2")!!)
        form.onBackPressedDispatcher.onBackPressed()
        Screen.idleUntil { tagged(form, "condition-2") == null && texts(form).contains("Reading lamp") }
        assertTrue(summary(form).toString(), summary(form).contains("LanbeRel Condition LikeNew Title"))

        next(form)
        Screen.idleUntil { tagged(form, "success-article") != null }
        assertEquals(30.0, backend.store.all("articles").single { it["title"] == "Reading lamp" }["buy_now_price"])
    }

    /** The title, then the description, edited from the summary: the lamp's style and colour stay on it after each, and are published. */
    @Test
    fun theAttributesStayOnTheSummaryWhenTheTitleAndDescriptionAreEdited() {
        val (_, form) = startTheForm()
        stepsToDelivery(form, "Bedside lamp")
        Screen.idleUntil { tagged(form, "boost-card-boost-top") != null }
        next(form)
        Screen.idleUntil { texts(form).contains("Bedside lamp") }

        listOf("LanbeRel Summary Title" to "title-text-field", "LanbeRel Summary Description" to "description-text-field").forEach { (section, field) ->
            summary(form, tap = section)
            Screen.idleUntil { tagged(form, field) != null }
            type(form, field, "Brass bedside lamp")
            next(form)
            Screen.idleUntil { tagged(form, field) == null && texts(form).contains("Brass bedside lamp") }
            assertTrue(summary(form).toString(), summary(form).containsAll(listOf("Style : Vintage", "Colour : Brass")))
        }

        next(form)
        Screen.idleUntil { tagged(form, "success-article") != null }
        val article = backend.store.all("articles").single { it["description"] == "Brass bedside lamp" }
        assertEquals(listOf("Style" to listOf("Vintage"), "Colour" to listOf("Brass")), (article["attributes"] as List<*>).map { (it as Map<*, *>)["name"] to it["values"] })
    }

    /**
     * The product type changed from the summary: a book (no attributes) goes straight back to it, with no attribute block;
     * a phone's brand is asked (Next off without one), shown on the summary once chosen, and published.
     */
    @Test
    fun aProductTypeChangedFromTheSummaryAsksForItsAttributes() {
        val (_, form) = startTheForm()
        stepsToDelivery(form, "Old reading lamp")
        Screen.idleUntil { tagged(form, "boost-card-boost-top") != null }
        next(form)
        Screen.idleUntil { texts(form).contains("Old reading lamp") }

        fun changeTypeTo(name: String) {
            summary(form, tap = "LanbeRel Summary ProductType")
            fun tap(text: String) = click(nodes(form).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true })
            Screen.idleUntil { texts(form).contains("Common ShowAll") }
            tap("Common ShowAll")
            Screen.idleUntil { tagged(form, "product-type-search-done") != null && texts(form).contains(name) }
            tap(name)
            click(tagged(form, "product-type-search-done")!!)
            next(form)
        }
        changeTypeTo("Books")
        Screen.idleUntil { texts(form).contains("Old reading lamp") }
        val book = summary(form)
        assertTrue(book.toString(), book.contains("Books") && book.none { it.startsWith("Style") || it.startsWith("LanbeRel Summary Attribute") })

        changeTypeTo("Mobile phones")
        Screen.idleUntil { tagged(form, "attribute-value-brand-a") != null }
        assertNotNull(tagged(form, "contained-button")!!.config.getOrNull(SemanticsProperties.Disabled))
        click(tagged(form, "attribute-value-brand-a")!!)
        next(form)
        Screen.idleUntil { tagged(form, "attribute-value-brand-a") == null && texts(form).contains("Old reading lamp") }
        assertTrue(summary(form).toString(), summary(form).containsAll(listOf("Mobile phones", "Brand : Brand A")))

        next(form)
        Screen.idleUntil { tagged(form, "success-article") != null }
        val article = backend.store.all("articles").single { it["title"] == "Old reading lamp" }
        assertEquals(listOf("Brand" to listOf("Brand A")), (article["attributes"] as List<*>).map { (it as Map<*, *>)["name"] to it["values"] })
    }

    /** Published, then "list another item" and the sell tab's start again: the new form is empty (its own listing, not the last one's). */
    @Test
    fun anotherListingStartsWithAnEmptyForm() {
        val (main, form) = startTheForm()
        stepsToDelivery(form, "Zebra desk lamp")
        Screen.idleUntil { tagged(form, "boost-card-boost-top") != null }
        next(form)
        Screen.idleUntil { texts(form).contains("Zebra desk lamp") }
        next(form)
        Screen.idleUntil { tagged(form, "success-article") != null }
        assertTrue(Screen.tap(form, form.getString(R.string.LanbeRel_Success_Cta_ListAnotherItem)))
        assertTrue(form.isFinishing)
        shadowOf(main).receiveResult(started, shadowOf(form).resultCode, shadowOf(form).resultIntent)

        Screen.idleUntil { tagged(main, "start-selling-button") != null }
        click(tagged(main, "start-selling-button")!!)
        Screen.idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val again = Robolectric.buildActivity(LanbeRelActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        aPhotoAndNext(again)
        Screen.idleUntil { tagged(again, "title-text-field") != null }
        assertEquals(listOf(""), nodes(again).mapNotNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text })
    }
}
