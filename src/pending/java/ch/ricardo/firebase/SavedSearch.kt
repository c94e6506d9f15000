/*
 * Holds a saved-search id for a SAVED_SEARCH notification and points navigation at
 * cockpitFragment; it passes NotificationType no article id, so the id lives only in this class
 * and its Parcel string.
 */
package ch.ricardo.firebase

import android.os.Parcel
import android.os.Parcelable

import com.qxl.Client.R

data class SavedSearch(val savedSearchId: String) : NotificationType(
    notificationCode = NotificationCode.SAVED_SEARCH.toString(),
    navigationId = R.id.cockpitFragment
) {

    companion object CREATOR : Parcelable.Creator<SavedSearch> {
        /**
         * Restores the saved-search id from the single string written below; the !! throws on
         * null.
         */
        override fun createFromParcel(parcel: Parcel) =
            SavedSearch(parcel.readString()!!)

        override fun newArray(size: Int): Array<SavedSearch?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(savedSearchId)
    }
}
