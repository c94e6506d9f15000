/*
 * Result of a single-select filter screen, pairing the filter type with the chosen option value.
 * It is written as a nested Parcelable followed by a string, and read back in that same order, so
 * a change to either side must be mirrored on the other.
 */
package ch.ricardo.ui.filters.option.single

import android.os.Parcel
import android.os.Parcelable
import ch.ricardo.ui.filters.FilterType

data class SingleSelectOptionResultArgs(
    val filterType: FilterType,
    val optionValue: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(filterType, flags)
        dest.writeString(optionValue)
    }

    class SingleSelectOptionResultArgsCreator : Parcelable.Creator<SingleSelectOptionResultArgs> {
        override fun createFromParcel(parcel: Parcel): SingleSelectOptionResultArgs {
            return SingleSelectOptionResultArgs(
                filterType = parcel.readParcelable<FilterType?>(
                    SingleSelectOptionResultArgs::class.java.classLoader
                )!!,
                optionValue = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<SingleSelectOptionResultArgs?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = SingleSelectOptionResultArgsCreator()
    }
}
