/*
 * Watchlist reminder notification that opens the product screen for one article; it hands that
 * article ID to the base notification and writes it by hand to a Parcel.
 */
package ch.ricardo.firebase

import android.os.Parcel
import android.os.Parcelable

import com.qxl.Client.R

data class WatchlistReminder(
    private val articleId: String,
) : NotificationType(
    notificationCode = ReminderType.WATCHLIST_REMINDER.toString(),
    navigationId = R.id.productFragment,
    navigationArticleId = articleId
) {

    override fun getArticleId(): String {
        return articleId
    }

    companion object CREATOR : Parcelable.Creator<WatchlistReminder?> {
        /**
         * Reads back the single string that writeToParcel writes; a null string there throws a
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) = WatchlistReminder(
            articleId = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<WatchlistReminder?>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(articleId)
    }
}
