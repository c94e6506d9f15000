package ch.ricardo.lanberel

import app.common2.Result
import app.common2.Result2
import app.listing3.FeedbackRating
import app.listing3.ListingEditor
import app.listing3.ListingState
import app.listing3.ListingStep
import app.pictures2.PictureInteractor
import app.pictures2.PictureRepository
import app.pictures2.UploadState
import auth.session.SessionDomain
import auth.user.UserManager
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.auth0.android.result.Credentials
import delivery2.DeliveryInteractor
import delivery2.DeliveryOption2
import galleza.ProductTypeInteractor
import kotlinx.coroutines.flow.first
import lanberel.condition.ConditionInteractor
import lanberel.fee.FeeInteractor
import lanberel.fee.FeeState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import lanberel.condition.ItemCondition
import money2.Currency
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import app.attribute.AttributeInteractor
import app.attribute.SuggestionMetaData
import org.junit.runner.RunWith
import ch.ricardo.lanberel.base.LanbeRelActivity
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pricing.PriceInteractor
import pricing.Prices
import steps.title.domain.TitleInteractor
import stubs.device.CameraStandIn
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date

/**
 * The listing form's data as the app's modules build it, against the stand-in: the publish path (a picture uploaded,
 * a draft built through the form's steps (title, product type and its attributes, condition, delivery, price and fee), kept in its save file and
 * published: the stand-in
 * stores the new article) and the generated title (from the uploaded pictures, rated, undone).
 */
@RunWith(RobolectricTestRunner::class)
class ListingFormTest : AppTest() {

    /** The form's definitions, as a form (a LanbeRelActivity) holds them. */
    private val formScope by lazy { GlobalContext.get().createScope<LanbeRelActivity>() }

    /** Signs in at the stand-in and keeps the credentials where the sign-in SDK keeps them. */
    private fun signIn(login: String, password: String) {
        val connection = URL(backend.baseUrl + "auth/login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write("""{"login":"$login","password":"$password"}""".toByteArray()) }
        val token = Regex("\"access_token\"\\s*:\\s*\"([^\"]+)\"").find(connection.inputStream.reader().readText())!!.groupValues[1]
        val context = RuntimeEnvironment.getApplication()
        CredentialsManager(AuthenticationAPIClient(Auth0(context)), SharedPreferencesStorage(context))
            .saveCredentials(Credentials("id-$login", token, "Bearer", "refresh-$login", Date(System.currentTimeMillis() + 3_600_000), "openid"))
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        GlobalContext.get().get<SessionDomain>().setCallback(scope)
        GlobalContext.get().get<UserManager>().initialize(scope)
    }

    /** Starts the app, signs lena_lister in and uploads one picture to the form. */
    private fun formWithAPicture(): UploadState.Uploaded {
        AppHost.launch(AppHost.launcherIntent())
        signIn("lena_lister", "Lister1234!")
        val pictures = formScope.get<PictureRepository>()
        // A (lamp-yellow) photo.
        runBlocking { pictures.uploadPicture("picture-1", CameraStandIn.takePicture(RuntimeEnvironment.getApplication(), 0xF2C14E)) }
        return pictures.cover.single() as UploadState.Uploaded
    }

    @Test
    fun aDraftWithAPictureIsPublished() {
        val uploaded = formWithAPicture()
        val pictures = formScope.get<PictureRepository>()
        val form = formScope.get<ListingEditor>()
        assertTrue(backend.store.find("images", uploaded.remoteKey) != null)

        // The steps, as the form's screens call them: title, description, product type (the stand-in's suggestion for
        // the title), condition, delivery (the stand-in's options), price (which keeps the draft).
        val koin = formScope
        assertTrue(runBlocking { koin.get<TitleInteractor>().storeTitle("Brass desk lamp") } is Result.Success)
        form.setListing((form.getListing() as ListingState.Progress).copy(description = "Works, with a new bulb."))
        val types = koin.get<ProductTypeInteractor>()
        val lamps = (runBlocking { types.observeSuggestions().first() } as Result2.Success).data.productTypes.first()
        assertEquals("lamps", lamps.key)
        types.selectProductType(lamps)
        // The product type's attributes, from the stand-in (style, and the colour that depends on it).
        val attributes = runBlocking { koin.get<AttributeInteractor>().observeAttributes("lamps", SuggestionMetaData("Brass desk lamp", "asset-1", null)).first() }
        assertEquals(listOf("style", "colour"), (attributes as Result2.Success).data.map { it.value.key })
        koin.get<ConditionInteractor>().setCondition(ItemCondition.LikeNew)
        val delivery = koin.get<DeliveryInteractor>()
        val parcel = (runBlocking { delivery.observeDeliveryInfo().first() } as Result2.Success).data.deliveryOptions.first { it is DeliveryOption2.Parcel }
        delivery.updateDeliveryOption(parcel, null)
        assertTrue(runBlocking { koin.get<PriceInteractor>().savePrices(Prices(fixedPrice = Currency.ofWhole(4500))) } is Result2.Success)
        // The price step's fee for that price: the product type's rate, from the stand-in.
        val fees = koin.get<FeeInteractor>().apply { updateFixedPrice(Currency.ofWhole(4500)) }
        val fee = runBlocking { fees.observeFeesFixedPrice().first { it !is FeeState.Loading } }
        assertTrue("$fee ${backend.log.takeLast(3)}", fee is FeeState.Success)
        assertEquals(405, (fee as FeeState.Success).fees.totalFee.cents.toInt())
        // The kept draft is in its save file and comes back as it was.
        val saved = runBlocking { form.generateText() }!!.listing
        assertEquals("Brass desk lamp" to "lamps", saved.title to saved.productType?.key)

        val result = runBlocking { form.submitListing(form.getListing() as ListingState.Progress, pictures.cover, lamps, emptyList()) }

        assertTrue(result.toString(), result is Result2.Success)
        val published = form.getListing() as ListingState.Published
        val article = backend.store.find("articles", published.articleId)!!
        assertEquals("Brass desk lamp", article["title"])
        assertEquals(45.0, article["buy_now_price"])
        assertTrue(article["image_url"].toString().endsWith("/" + uploaded.remoteKey))
        assertEquals("3003", article["seller_id"])
        assertEquals(listOf(mapOf("key" to "Parcel", "price" to 900.0)), article["delivery_options"])
    }

    @Test
    fun aTitleIsGeneratedFromThePicturesRatedAndUndone() {
        formWithAPicture()
        val form = formScope.get<ListingEditor>()
        val title = formScope.get<TitleInteractor>()

        assertTrue(runBlocking { title.generateTitle("My lamp") } is Result.Success)
        var draft = form.getListing() as ListingState.Progress
        assertEquals("Lamps in good condition", draft.title)
        assertEquals(FeedbackRating.UNRATED, draft.generatedTitle?.feedbackRating)
        assertTrue(backend.log.any { it.startsWith("POST") && it.endsWith("/selling/generate") })

        title.updateTitle("Lamps in good condition", FeedbackRating.USEFUL)
        assertEquals(FeedbackRating.USEFUL, (form.getListing() as ListingState.Progress).generatedTitle?.feedbackRating)

        title.undoTitle()
        draft = form.getListing() as ListingState.Progress
        assertEquals("My lamp", draft.title)
        assertEquals(FeedbackRating.UNDO, draft.generatedTitle?.feedbackRating)
    }

    /** A step other than price or timing hands its edited draft to updateProgress: the draft holds it. */
    @Test
    fun anEditedDraftIsKeptByUpdateProgress() {
        formWithAPicture()
        val form = formScope.get<ListingEditor>()
        form.updateProgress((form.getListing() as ListingState.Progress).copy(title = "Brass desk lamp"), ListingStep.TITLE)
        assertEquals("Brass desk lamp", (form.getListing() as ListingState.Progress).title)
    }

    /** The pictures' edits reverted: the draft goes back to the one last kept, as every step's revert does. */
    @Test
    fun revertingThePicturesRestoresTheKeptDraft() {
        formWithAPicture()
        val form = formScope.get<ListingEditor>()
        form.setListing((form.getListing() as ListingState.Progress).copy(title = "Brass desk lamp"))
        runBlocking { formScope.get<PictureInteractor>().revertPictures() }
        assertEquals(null, (form.getListing() as ListingState.Progress).title)
    }

    /** The pictures' edits committed: the draft's edits are kept with them, as every step's save keeps them. */
    @Test
    fun committingThePicturesKeepsTheDraft() {
        formWithAPicture()
        val form = formScope.get<ListingEditor>()
        form.setListing((form.getListing() as ListingState.Progress).copy(title = "Brass desk lamp"))
        runBlocking { formScope.get<PictureInteractor>().commitPictures() }
        assertEquals("Brass desk lamp", (form.getListing() as ListingState.Progress).title)
    }

    @Test
    fun aMalformedSaveFileCountsAsNoDraft() {
        formWithAPicture()
        val form = formScope.get<ListingEditor>()
        assertTrue(runBlocking { formScope.get<TitleInteractor>().storeTitle("Brass desk lamp") } is Result.Success)
        runBlocking { form.saveListing() }
        // The save file holds malformed JSON (single quotes): no draft comes back, and nothing throws.
        RuntimeEnvironment.getApplication().openFileOutput("local_listing_form.json", 0).use { it.write("{'title': 'Brass desk lamp'}".toByteArray()) }
        assertEquals(null, runBlocking { form.generateText() })
    }
}
