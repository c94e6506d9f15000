/*
 * Pairs a name with a URL, parsed from JSON and passed between Android components through a
 * Parcel, which writes and reads the two strings in the same order.
 */
package ch.ricardo.shared.data.models.response.product

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Transformation(
    val name: String,

    val url: String
): Parcelable {
    companion object CREATOR : Parcelable.Creator<Transformation> {
        /**
         * Reads the fields in the order writeToParcel wrote them; a null string read here throws.
         */
        override fun createFromParcel(parcel: Parcel): Transformation {
            return Transformation(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Transformation?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(url)
    }
}
