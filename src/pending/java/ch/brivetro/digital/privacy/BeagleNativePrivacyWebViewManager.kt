/*
 * Prepares a WebView for an opt-out page and handles the click on its opt-out element.
 * showPrivacyPage stores the callbacks and URL, enables cookies and JavaScript, and registers
 * optOutJSClickInterface. It then restores saved cookies and loads the page, and each finished
 * load injects a script that wires the element back to Android. The click handler reads urlLocal,
 * so showPrivacyPage must run before any click.
 */
package ch.brivetro.digital.privacy

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import ch.brivetro.digital.BeagleNative
import ch.brivetro.digital.R
import ch.brivetro.digital.managers.BeagleNativePreferenceManager

class BeagleNativePrivacyWebViewManager(private val context: Context) {

    private var resultCallback: (() -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null
    /**
     * Set in showPrivacyPage and read by the click handler to choose which cookies to save.
     */
    private lateinit var urlLocal: String
    private var preferenceManager = BeagleNativePreferenceManager.getInstance()

    private val optOutJSClickInterface = object {
        @JavascriptInterface
        @SuppressLint("NewApi")
        fun onClick() {
            // JavascriptInterface methods run on a WebView background thread, so the work is
            // posted to the main thread. Cookies are flushed before the callbacks, and the cookie
            // string for urlLocal is saved last.
            Handler(Looper.getMainLooper()).post {
                BeagleNative.optOut()
                CookieManager.getInstance().flush()
                dismissCallback?.invoke()
                resultCallback?.invoke()
                preferenceManager.saveOptedOutCookies(
                    CookieManager.getInstance().getCookie(urlLocal)
                )
            }
        }
    }

    private fun allowThirdPartyCookiesOnWebView(webView: WebView) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(webView, true)
    }

    private fun injectCookies(url: String) {
        // Restores the cookie string saved by an earlier opt-out click before the page loads. A
        // null or empty saved value is skipped.
        if (!preferenceManager.getOptedOutCookies().isNullOrEmpty()) {
            CookieManager.getInstance().setCookie(
                url,
                preferenceManager.getOptedOutCookies()
            )
        }
    }

    @SuppressLint("NewApi", "SetJavaScriptEnabled", "AddJavascriptInterface")
    fun showPrivacyPage(
        webView: WebView,
        url: String,
        elementId: String?,
        resultCallback: (() -> Unit)? = null,
        dismissCallback: (() -> Unit)? = null,
    ) {
        this.resultCallback = resultCallback
        this.dismissCallback = dismissCallback
        urlLocal = url

        // Remote WebView debugging is turned on only for debuggable builds.
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        allowThirdPartyCookiesOnWebView(webView)

        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(optOutJSClickInterface, JS_INTERFACE_NAME)

        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = object : WebViewClient() {
            // Runs after every finished load, so the click handler is wired again after each
            // navigation.
            override fun onPageFinished(view: WebView?, url: String?) {
                view?.evaluateJavascript(
                    setupJsOptOutClick(elementId),
                    null
                )
            }
        }

        injectCookies(url)
        webView.loadUrl(url)
    }


    /**
     * A null elementId is interpolated as the text null. If getElementById finds nothing, the last
     * a element whose onclick contains Dakt2.doNotTrack is used. The alert text comes from a
     * string resource and is placed inside single quotes.
     */
    private fun setupJsOptOutClick(elementId: String?) =
        """
            var buttonTest = document.getElementById('$elementId');
            if (buttonTest == null) {
                const arrayElements = document.getElementsByTagName('a');
                for (item of arrayElements) {
                    if (item.getAttribute('onclick')?.includes('Dakt2.doNotTrack')) {
                        buttonTest = item
                    };
                };
            };
            buttonTest.onclick = function() {
                alert('${context.getString(R.string.tda_sdk_opted_out_alert_message)}');
                Dakt2.doNotTrack(true);
                $JS_INTERFACE_NAME.onClick();
            };
        """.trimIndent()

    companion object {
        // Used both when registering the interface and inside the script, so the two names always
        // agree.
        private const val JS_INTERFACE_NAME = "OptOutAndroidInterface"
    }
}
