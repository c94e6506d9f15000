/*
 * Holds a name and URL pair that Moshi parses and that is made Parcelable by hand; the creator
 * reads the two strings in the order writeToParcel writes them.
 */
package ch.ricardo.data.models.response.product

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Transformation(
    val name: String,
    val url: String
) : Parcelable {
    private class TransformationCreator : Parcelable.Creator<Transformation> {
        /**
         * Reads must follow writeToParcel's order, name then url, and the !! throws if the parcel
         * holds a null string.
         */
        override fun createFromParcel(source: Parcel) = Transformation(
            name = source.readString()!!,
            url = source.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<Transformation?>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(url)
    }

    companion object {
        /**
         * Android looks up CREATOR as a static field, which JvmField provides.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Transformation> = TransformationCreator()
    }
}
