/*
 * Navigation arguments for the web view fragment, rebuilt from a Bundle by fromBundle: two
 * optional argument objects and a flag for hiding the bottom bar. Each absent key falls back to
 * the same default as the constructor.
 */
package app.webview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import ch.ricardo.ui.web.WebViewDeeplinkArgs
import ch.ricardo.ui.web.WebViewInternalArgs
import java.io.Serializable

/**
 * Args Class for navigation
 */

data class WebViewFragmentArgs(
    val webViewInternalArgs: WebViewInternalArgs? = null,
    val webViewDeeplinkArgs: WebViewDeeplinkArgs? = null,
    val hideBottomBar: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            // The class loader is set first so Parcelable values of app classes can be read back
            // from the Bundle.
            bundle.setClassLoader(WebViewFragmentArgs::class.java.classLoader)
            val __webViewInternalArgs : WebViewInternalArgs?
            if (bundle.containsKey("webViewInternalArgs")) {
                // The type check runs only when the key is present; a type that is neither
                // Parcelable nor Serializable throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(WebViewInternalArgs::class.java) ||
                        Serializable::class.java.isAssignableFrom(WebViewInternalArgs::class.java)) {
                    // A present key holding null yields null; a value of another type fails the
                    // cast with ClassCastException.
                    __webViewInternalArgs = bundle.get("webViewInternalArgs") as WebViewInternalArgs?
                } else {
                    throw UnsupportedOperationException(WebViewInternalArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __webViewInternalArgs = null
            }
            val __webViewDeeplinkArgs : WebViewDeeplinkArgs?
            if (bundle.containsKey("webViewDeeplinkArgs")) {
                if (Parcelable::class.java.isAssignableFrom(WebViewDeeplinkArgs::class.java) ||
                        Serializable::class.java.isAssignableFrom(WebViewDeeplinkArgs::class.java)) {
                    __webViewDeeplinkArgs = bundle.get("webViewDeeplinkArgs") as WebViewDeeplinkArgs?
                } else {
                    throw UnsupportedOperationException(WebViewDeeplinkArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __webViewDeeplinkArgs = null
            }
            val __hideBottomBar : Boolean
            if (bundle.containsKey("hideBottomBar")) {
                __hideBottomBar = bundle.getBoolean("hideBottomBar")
            } else {
                __hideBottomBar = false
            }
            // Example: a Bundle holding only hideBottomBar = true yields WebViewFragmentArgs(null,
            // null, true).
            return WebViewFragmentArgs(__webViewInternalArgs, __webViewDeeplinkArgs, __hideBottomBar)
        }
    }
}
