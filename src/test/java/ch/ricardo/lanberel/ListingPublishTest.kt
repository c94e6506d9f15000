package ch.ricardo.lanberel

import android.net.Uri
import app.common2.Result2
import app.listing3.ListingEditor
import app.listing3.ListingState
import app.pictures2.PictureRepository
import app.pictures2.UploadState
import auth.session.SessionDomain
import auth.user.UserManager
import ch.ricardo.ui.AppHost
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.auth0.android.result.Credentials
import galleza.ProductType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import lanberel.condition.ItemCondition
import money2.Currency
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pricing.PriceInteractor
import pricing.Prices
import stubs.backend.Backend
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date

/**
 * J51's publish path: a picture uploaded, a draft built in the listing form's repository and its price step, as the
 * app's modules build them, is kept in its save file and published to the stand-in, which stores the new article.
 */
@RunWith(RobolectricTestRunner::class)
class ListingPublishTest {

    companion object {
        private lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = AppHost.startBackend()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    @After
    fun tearDown() = AppHost.newProcess()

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

    @Test
    fun aDraftWithAPictureIsPublished() {
        AppHost.launch(AppHost.launcherIntent())
        signIn("lena_lister", "Lister1234!")
        val pictures = GlobalContext.get().get<PictureRepository>()
        val form = GlobalContext.get().get<ListingEditor>()

        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "lamp.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        runBlocking { pictures.uploadPicture("picture-1", Uri.fromFile(photo)) }
        val uploaded = pictures.cover.single() as UploadState.Uploaded
        assertTrue(backend.store.find("images", uploaded.remoteKey) != null)

        val lamps = ProductType("lamps", "Lamps", "suggestion")
        val draft = (form.getListing() as ListingState.Progress).copy(
            title = "Brass desk lamp",
            description = "Works, with a new bulb.",
            productType = lamps,
            condition = ItemCondition.LikeNew,
        )
        form.setListing(draft)
        // The price step checks the prices, adjusts the draft and keeps it.
        assertTrue(runBlocking { GlobalContext.get().get<PriceInteractor>().savePrices(Prices(fixedPrice = Currency.ofWhole(4500))) } is Result2.Success)
        // The kept draft is in its save file and comes back as it was.
        assertEquals("Brass desk lamp", runBlocking { form.generateText() }?.listing?.title)

        val result = runBlocking { form.submitListing(form.getListing() as ListingState.Progress, pictures.cover, lamps, emptyList()) }

        assertTrue(result.toString(), result is Result2.Success)
        val published = form.getListing() as ListingState.Published
        val article = backend.store.find("articles", published.articleId)!!
        assertEquals("Brass desk lamp", article["title"])
        assertEquals("45.00", article["buynow_price"])
        assertEquals(listOf(uploaded.remoteKey), article["images"])
        assertEquals("3003", article["seller_id"])
    }
}
