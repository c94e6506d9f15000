/*
 * Stand-in for the hosted sign-in service's side of the sign-in SDK (Auth0): its tenant's host is not reachable
 * here, so the SDK's calls and its browser page go to the backend stand-in (below /m/signin of the base URL that
 * the start and the tests set, BuildConfig.API_ENDPOINT). SignInNetworking is the SDK's networking client with
 * that address; SignInPageActivity is the browser that shows the sign-in page: a plain form of user name and
 * password, sent to the stand-in, whose answer (the app's redirect address with a code) goes back to the SDK as a
 * browser's redirect does. The logout page goes back at once. Not the real service.
 */
package stubs.sdk.signin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.request.DefaultClient
import com.auth0.android.request.NetworkingClient
import com.auth0.android.request.RequestOptions
import com.auth0.android.request.ServerResponse
import com.qxl.Client.BuildConfig
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

object SignInService {
    /** The stand-in's address of a sign-in service URL: its path and query below /m/signin. */
    fun route(url: String): String =
        BuildConfig.API_ENDPOINT.trimEnd('/') + "/signin/" + url.substringAfter("://").substringAfter('/', "")
}

/** The SDK's calls (code exchange, keys) to the stand-in. */
class SignInNetworking(private val client: NetworkingClient = DefaultClient()) : NetworkingClient {
    override fun load(url: String, options: RequestOptions): ServerResponse = client.load(SignInService.route(url), options)
}

class SignInPageActivity : Activity() {
    private lateinit var error: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        error = TextView(this).apply { tag = "error" }
        val page = intent.data ?: return finish()
        if (page.path.orEmpty().endsWith("/logout")) return open(page.toString())
        val username = EditText(this).apply { tag = "username"; hint = "E-mail or user name" }
        val password = EditText(this).apply {
            tag = "password"; hint = "Password"; inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        val signIn = Button(this).apply { tag = "sign_in"; text = "Sign in" }
        signIn.setOnClickListener {
            open(page.toString() + "&username=" + URLEncoder.encode(username.text.toString(), "UTF-8") +
                "&password=" + URLEncoder.encode(password.text.toString(), "UTF-8"))
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            listOf(username, password, signIn, error).forEach { addView(it) }
        })
    }

    /** Asks the stand-in for the page; its redirect goes back to the SDK, any other answer is shown. */
    private fun open(url: String) {
        Thread {
            val connection = URL(SignInService.route(url)).openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = false
            val status = connection.responseCode
            val location = connection.getHeaderField("Location")
            val answer = (if (status < 400) connection.inputStream else connection.errorStream)?.bufferedReader()?.readText().orEmpty()
            connection.disconnect()
            runOnUiThread {
                if (location != null) {
                    WebAuthProvider.resume(Intent(Intent.ACTION_VIEW, Uri.parse(location)))
                    finish()
                } else {
                    error.text = answer
                }
            }
        }.start()
    }
}
