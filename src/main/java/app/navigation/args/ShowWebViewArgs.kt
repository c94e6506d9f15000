/*
 * Bundles two optional web view argument objects and a flag for hiding the bottom bar for the web
 * view destination, building a fresh Bundle on every read of bundle. Each object is stored through
 * putParcelable or putSerializable according to the interface its type implements. hideBottomBar
 * is always written and defaults to false.
 */
package app.navigation.args

import android.os.Bundle
import android.os.Parcelable
import ch.ricardo.ui.web.WebViewDeeplinkArgs
import ch.ricardo.ui.web.WebViewInternalArgs
import com.qxl.Client.R
import java.io.Serializable
import navigation.ArgsBundler

data class ShowWebViewArgs(
    val webViewInternalArgs: WebViewInternalArgs? = null,
    val webViewDeeplinkArgs: WebViewDeeplinkArgs? = null,
    val hideBottomBar: Boolean = false
) : ArgsBundler {
    override val destinationId = R.id.showWebView
    override val bundle: Bundle
        get() {
            val result = Bundle()
            // Each argument is stored as whichever of Parcelable or Serializable it implements
            if (Parcelable::class.java.isAssignableFrom(WebViewInternalArgs::class.java)) {
                result.putParcelable("webViewInternalArgs", webViewInternalArgs as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(WebViewInternalArgs::class.java)) {
                result.putSerializable("webViewInternalArgs", webViewInternalArgs as Serializable?)
            }
            if (Parcelable::class.java.isAssignableFrom(WebViewDeeplinkArgs::class.java)) {
                result.putParcelable("webViewDeeplinkArgs", webViewDeeplinkArgs as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(WebViewDeeplinkArgs::class.java)) {
                result.putSerializable("webViewDeeplinkArgs", webViewDeeplinkArgs as Serializable?)
            }
            // Stored as a primitive, so a reader using getBoolean gets false both when the flag is
            // false and when the key is missing.
            result.putBoolean("hideBottomBar", hideBottomBar)
            return result
        }

    override fun toString(): String =
        "ShowWebView(webViewInternalArgs=" + webViewInternalArgs + ", webViewDeeplinkArgs=" + webViewDeeplinkArgs +
            ", hideBottomBar=" + hideBottomBar + ")"
}
