/*
 * Represents one post by a user, with visibility and blocked flags, parsed from JSON and passed
 * through Android Parcels. Moshi renames the snake_case keys, including is_public and is_blocked.
 * writeToParcel and createFromParcel must keep the same field order, since the Parcel is read back
 * purely by position.
 */
package ch.ricardo.shared.data.models.response.product

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Post(
    val id: String,
    val text: String,
    val date: String,
    @Json(name = "user_id") val userId: String,
    val nickname: String,
    @Json(name = "is_public") val `public`: Boolean,
    @Json(name = "is_blocked") val blocked: Boolean,
    val language: String,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)
        parcel.writeString(date)
        parcel.writeString(userId)
        parcel.writeString(nickname)
        // A Parcel stores the Booleans as Ints, 1 or 0; on reading, any non-zero value becomes
        // true.
        parcel.writeInt(if(`public`) 1 else 0)
        parcel.writeInt(if(blocked) 1 else 0)
        parcel.writeString(language)
    }

    companion object CREATOR : Parcelable.Creator<Post> {
        override fun createFromParcel(parcel: Parcel): Post {
            // All six strings are required, so a null read for any of them makes the !! throw.
            return Post(
                id = parcel.readString()!!,
                text = parcel.readString()!!,
                date = parcel.readString()!!,
                userId = parcel.readString()!!,
                nickname = parcel.readString()!!,
                `public` = parcel.readInt() != 0,
                blocked = parcel.readInt() != 0,
                language = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Post?> {
            return arrayOfNulls(size)
        }
    }
}
