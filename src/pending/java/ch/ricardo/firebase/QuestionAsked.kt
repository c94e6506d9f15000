/*
 * Stores the article id for a QUESTION_ASKED notification and hands the code, the productFragment
 * destination and the id to NotificationType; its Parcel form is that single string.
 */
package ch.ricardo.firebase

import android.os.Parcel
import android.os.Parcelable

import com.qxl.Client.R

data class QuestionAsked(override var articleId: String) : NotificationType(
    notificationCode = NotificationCode.QUESTION_ASKED.toString(),
    navigationId = R.id.productFragment,
    navigationArticleId = articleId
) {

    companion object CREATOR : Parcelable.Creator<QuestionAsked> {
        /**
         * Reads back the only field in its written order; a null string fails at the !! check.
         */
        override fun createFromParcel(parcel: Parcel) =
            QuestionAsked(parcel.readString()!!)

        override fun newArray(size: Int): Array<QuestionAsked?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(articleId)
    }
}
