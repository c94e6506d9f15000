package auth.session

import android.webkit.CookieManager
import com.qxl.Client.BuildConfig

private val SITE_URLS get() = listOf(BuildConfig.API_ENDPOINT, "https://www.marketplace.example")

/**
 * Puts the session into the web pages' cookies the way the app sends it in headers (the access token
 * as Authorization, marked as an OpenID session); without a session the cookies are cleared.
 */
fun CookieManager.applyTo(session: SessionState?) {
    if (session == null) {
        removeAllCookies(null)
    } else {
        SITE_URLS.forEach { url ->
            setCookie(url, "Authorization=${session.credentials.accessToken}")
            setCookie(url, "Ricardo-Session-Type-Openid=true")
        }
    }
    flush()
}
