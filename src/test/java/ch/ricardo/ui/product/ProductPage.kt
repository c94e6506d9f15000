package ch.ricardo.ui.product

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.MainActivity
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.auth0.android.result.Credentials
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.Date
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend

/** The product page tests' host steps: sign in, open an article's link, read and tap what the page shows. */
object ProductPage {

    /** Signs in at the stand-in and keeps the credentials where the Auth0 sign-in keeps them, as a signed-in user's app has them. */
    fun signIn(backend: Backend, login: String, password: String) {
        val token = Regex("\"access_token\"\\s*:\\s*\"([^\"]+)\"").find(post(backend, "auth/login", """{"login":"$login","password":"$password"}"""))!!.groupValues[1]
        val context = RuntimeEnvironment.getApplication()
        CredentialsManager(AuthenticationAPIClient(Auth0(context)), SharedPreferencesStorage(context))
            .saveCredentials(Credentials("id-$login", token, "Bearer", "refresh-$login", Date(System.currentTimeMillis() + 3_600_000), "openid"))
    }

    /** Posts a JSON body to the stand-in, as another user's app does (with their token, when given); answers the reply's body. */
    fun post(backend: Backend, path: String, body: String, token: String? = null): String {
        val connection = URL(backend.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        connection.outputStream.use { it.write(body.toByteArray()) }
        return connection.inputStream.reader().readText()
    }

    /** Starts the app with the article's web link (naming a price offer, when given) and waits until the page shows the article. */
    fun open(articleId: String, priceOfferId: String? = null): MainActivity {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.marketplace.example/de/a/article-$articleId" + (priceOfferId?.let { "?priceOfferId=$it" } ?: "")))
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        val activity = AppHost.launch(link).get()
        idleUntil { page(activity)?.viewModel?.currentUiState() != null }
        return activity
    }

    /** The dialog over the page (the received offer's sheet) while it shows. */
    fun sheet(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    /** The seller, signed in, opens the article's received offer (by the link naming it, when given) and taps the sheet's button of that text. */
    fun answerOffer(backend: Backend, articleId: String, button: Int, priceOfferId: String? = null): MainActivity {
        signIn(backend, "seller_anna", "Seller1234!")
        val activity = open(articleId, priceOfferId)
        activity.findViewById<View>(com.qxl.Client.R.id.respondToOffer)!!.performClick()
        val text = activity.getString(button)
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); sheet()?.let { text in texts(it) } == true }
        tap(sheet()!!, text)
        return activity
    }

    fun page(activity: MainActivity): ProductFragment? =
        activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment as? ProductFragment

    fun idleUntil(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < until && !condition()) AppHost.idle()
    }

    private fun nodes(v: View): List<SemanticsNode> = when {
        v is ViewRootForTest -> {
            // As Compose's test rule does: the pending measure and layout first, since nothing draws here.
            v.measureAndLayoutForTest()
            fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
            walk(v.semanticsOwner.unmergedRootSemanticsNode)
        }
        v is ViewGroup -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString(" ") { it.text }

    /** The texts that the screen's Compose views show. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** The texts that the Compose views in a view (a dialog's, for one) show. */
    fun texts(view: View): List<String> = nodes(view).map { it.text() }.filter { it.isNotBlank() }

    /** The descriptions of the pictures that the screen's Compose views show. */
    fun pictures(activity: MainActivity): List<String> =
        nodes(activity.window.decorView).mapNotNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ") }

    /** Types the text into the Compose text field whose label (or hint) shows the field's name. */
    fun type(activity: Activity, field: String, text: String) {
        fun SemanticsNode.label(): String = text() + children.joinToString(" ") { it.label() }
        val node = nodes(activity.window.decorView).first { it.config.getOrNull(SemanticsActions.SetText) != null && field in it.label() }
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        AppHost.idle()
    }

    /** Taps the Compose element that shows the text or picture (or holds a child that shows it). */
    fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    /** Taps the Compose element in a view (a dialog's, for one) that shows the text (or holds a child that shows it). */
    fun tap(root: View, text: String) {
        val all = nodes(root)
        val node = all.first { it.text() == text || it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true }
        val clickable = generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
        AppHost.idle()
    }
}
