/*
 * A deeplink action that carries a URL, an optional string-resource title and a bottom-bar flag,
 * with value equality and Parcelable support. writeToParcel and CREATOR.createFromParcel must read
 * and write the same sequence: the url string, then a presence int that is followed by the title
 * only when one is set, then the bottom-bar flag as 0 or 1.
 */
package ch.ricardo.util.deeplinking

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

class OpenWebView(
    val url: String,
    @StringRes val title: Int? = null,
    val showBottomBar: Boolean = true,
) : DeeplinkAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenWebView) return false
        if (url != other.url) return false
        if (title != other.title) return false
        return showBottomBar == other.showBottomBar
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        // A null title adds 0 here, so it hashes the same as a title id of 0.
        result = 31 * result + (title ?: 0)
        result = 31 * result + showBottomBar.hashCode()
        return result
    }

    override fun toString(): String {
        return "OpenWebView(url=$url, title=$title, showBottomBar=$showBottomBar)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        // The presence marker lets a null title travel through the parcel, which has no nullable
        // int of its own.
        if (title != null) {
            dest.writeInt(1)
            dest.writeInt(title)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (showBottomBar) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OpenWebView> {
        override fun createFromParcel(parcel: Parcel): OpenWebView {
            return OpenWebView(
                url = parcel.readString()!!,
                title = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                showBottomBar = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<OpenWebView?> {
            return arrayOfNulls(size)
        }
    }
}
