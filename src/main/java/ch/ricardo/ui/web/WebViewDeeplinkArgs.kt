package ch.ricardo.ui.web

import android.os.Parcelable
import app.webview.WebViewArgs
import com.qxl.Client.R
import kotlinx.parcelize.Parcelize

/**
 * A web page opened from a link (MainActivity's deeplink actions); WebViewFragment loads it without
 * the cache.
 */
@Parcelize
data class WebViewDeeplinkArgs(
    override val url: String,
    override val title: String,
    val navigationIcon: Int = R.drawable.ic_back
) : WebViewArgs(url, title), Parcelable
