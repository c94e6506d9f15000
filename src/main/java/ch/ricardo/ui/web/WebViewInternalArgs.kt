/*
 * Parcelable arguments giving the web screen its URL, title and toolbar icon, which defaults to
 * the back drawable.
 */
package ch.ricardo.ui.web

import android.os.Parcelable
import app.webview.WebViewArgs
import com.qxl.Client.R
import kotlinx.parcelize.Parcelize

@Parcelize
data class WebViewInternalArgs(
    override val url: String,
    override val title: String,
    val navigationIcon: Int = R.drawable.ic_back
) : WebViewArgs(url, title), Parcelable
