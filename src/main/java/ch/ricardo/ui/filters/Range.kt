/*
 * Parcels a numeric range filter. The key, name, current bounds, possible bounds and unit are
 * written in that order and read back by CREATOR in the same order. Both Pairs go through Java
 * serialization, so the reader casts the result unchecked; generic erasure means only the Pair
 * type itself is checked at that point.
 */
package ch.ricardo.ui.filters

import android.os.Parcel
import android.os.Parcelable

data class Range(
    val optionKey: String,
    val optionName: String,
    val currentSelection: Pair<Float, Float>,
    val possibleRange: Pair<Float, Float>,
    val unit: String
) : FilterType() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(optionKey)
            writeString(optionName)
            // Kotlin's Pair implements Serializable, which is what allows it to be written without
            // a custom format.
            writeSerializable(currentSelection)
            writeSerializable(possibleRange)
            writeString(unit)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Range> = object : Parcelable.Creator<Range> {
            override fun createFromParcel(parcel: Parcel): Range {
                return with(parcel) {
                    @Suppress("UNCHECKED_CAST")
                    Range(
                        optionKey = readString()!!,
                        optionName = readString()!!,
                        currentSelection = readSerializable() as Pair<Float, Float>,
                        possibleRange = readSerializable() as Pair<Float, Float>,
                        unit = readString()!!
                    )
                }
            }

            override fun newArray(size: Int): Array<Range?> = arrayOfNulls(size)
        }
    }
}
