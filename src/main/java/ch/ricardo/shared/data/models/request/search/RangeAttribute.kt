/*
 * Holds an optional lower and upper numeric bound and makes it Parcelable by hand. Each bound is
 * written as an int presence flag (0 absent, 1 present) followed by the double only when present,
 * and ParcelCreator reads flags and values back in the same min-then-max order.
 */
package ch.ricardo.shared.data.models.request.search

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RangeAttribute(
    val min: Double?,
    val max: Double?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (min == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(min)
        }
        if (max == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(max)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RangeAttribute> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<RangeAttribute> {

        /**
         * Kotlin evaluates the arguments left to right, so min is read before max, in the order
         * writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel) =
            RangeAttribute(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )

        override fun newArray(size: Int) = arrayOfNulls<RangeAttribute>(size)
    }
}
