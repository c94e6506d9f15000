/*
 * A parcelable notification carrying a type, title, message, url and buyer flag, with equality
 * over all five. writeToParcel writes the four strings and then the flag, and CREATOR reads them
 * back in that same order, so the two must change together. The constructor arguments go only to
 * the superclass, so these overriding properties must be assigned afterwards.
 */
package ch.ricardo.firebase

import android.os.Parcel
import android.os.Parcelable

class WebViewNotificationType(type: String, title: String, message: String) :
    SystemNotificationType(type, title, message) {
    override lateinit var type: String
    override lateinit var title: String
    override lateinit var message: String

    /**
     * url has no default, yet equals, hashCode, toString and writeToParcel all read it, so it must
     * be set first.
     */
    lateinit var url: String
    var forBuyer:Boolean = false

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is WebViewNotificationType) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (message != other.message) {
            return false
        }
        if (url != other.url) {
            return false
        }
        return forBuyer == other.forBuyer
    }

    override fun hashCode(): Int {
        // Combines the same five fields equals compares, so equal objects hash alike.
        var result = type.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + message.hashCode()
        result = result * 31 + url.hashCode()
        result = result * 31 + forBuyer.hashCode()
        return result
    }

    override fun toString(): String {
        return "WebViewNotificationType(type=$type, title=$title, message=$message, url=$url, forBuyer=$forBuyer)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(title)
        dest.writeString(message)
        dest.writeString(url)
        // Stored as 1 or 0; createFromParcel treats any nonzero value as true.
        dest.writeInt(if(forBuyer) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<WebViewNotificationType> {
        override fun createFromParcel(parcel: Parcel): WebViewNotificationType {
            // The !! throws NullPointerException if the parcel holds a null string.
            val type = parcel.readString()!!
            val title = parcel.readString()!!
            val message = parcel.readString()!!
            val url = parcel.readString()!!
            val forBuyer = parcel.readInt() != 0
            // apply assigns each lateinit override, which the constructor arguments leave unset.
            return WebViewNotificationType(type, title, message).apply {
                this.type = type
                this.title = title
                this.message = message
                this.url = url
                this.forBuyer = forBuyer
            }
        }

        override fun newArray(n: Int): Array<WebViewNotificationType?> {
            return arrayOfNulls(n)
        }
    }
}
