/*
 * Holds a user's identity as read from JSON, with Moshi mapping the snake_case keys onto
 * properties, and lets it travel inside an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the four strings in the same order, because a Parcel
 * carries no field names.
 */
package ch.ricardo.shared.data.models.response.product

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Offeror(
    @Json(name = "user_id") val userId: String,
    val nickname: String,
    val rating: String?,
    @Json(name = "profile_picture_url") val profilePictureUrl: String ?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(nickname)
        parcel.writeString(rating)
        parcel.writeString(profilePictureUrl)
    }

    companion object CREATOR : Parcelable.Creator<Offeror> {
        override fun createFromParcel(parcel: Parcel): Offeror {
            // userId and nickname are non-null, so the !! makes unparcelling throw if a null
            // string comes back for either.
            return Offeror(
                userId = parcel.readString()!!,
                nickname = parcel.readString()!!,
                rating = parcel.readString(),
                profilePictureUrl = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Offeror?> {
            return arrayOfNulls(size)
        }
    }

}
