/*
 * Carries the article id of an ANSWER_RECEIVED notification, handing the code, the productFragment
 * destination and the id to NotificationType, and stores itself in a Parcel as one string.
 */
package ch.ricardo.firebase

import android.os.Parcel
import android.os.Parcelable

import com.qxl.Client.R

data class AnswerReceived(override var articleId: String) : NotificationType(
    notificationCode = NotificationCode.ANSWER_RECEIVED.toString(),
    navigationId = R.id.productFragment,
    navigationArticleId = articleId
) {

    companion object CREATOR : Parcelable.Creator<AnswerReceived> {
        /**
         * Reads back the single string that writeToParcel wrote; the !! throws if that slot holds
         * null.
         */
        override fun createFromParcel(parcel: Parcel) =
            AnswerReceived(parcel.readString()!!)

        override fun newArray(size: Int): Array<AnswerReceived?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(articleId)
    }
}
