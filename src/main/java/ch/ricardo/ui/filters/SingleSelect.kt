/*
 * Parcels a single-select filter the same way as the multi-select one, except that the chosen
 * value is one nullable string instead of a list. Writer and CREATOR share a fixed field order:
 * key, name, option count, each option, then the selection.
 */
package ch.ricardo.ui.filters

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class SingleSelect(
    val optionKey: String,
    val optionName: String,
    val options: List<FilterOption>,
    val selectedOptionValue: String?
) : FilterType() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(optionKey)
            writeString(optionName)
            writeInt(options.size)
            options.forEach { it.writeToParcel(out, flags) }
            // writeString accepts null and readString returns it as null, so an absent selection
            // survives the round trip.
            writeString(selectedOptionValue)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingleSelect> = object : Parcelable.Creator<SingleSelect> {
            override fun createFromParcel(parcel: Parcel): SingleSelect {
                return with(parcel) {
                    val optionKey = readString()!!
                    val optionName = readString()!!
                    // This count tells the loop below how many FilterOption records to consume
                    // before the selection string.
                    val size = readInt()
                    SingleSelect(
                        optionKey = optionKey,
                        optionName = optionName,
                        options = ArrayList<FilterOption>(size).also { list ->
                            repeat(size) {
                                list.add(FilterOption.CREATOR.createFromParcel(parcel))
                            }
                        },
                        selectedOptionValue = readString()
                    )
                }
            }

            override fun newArray(size: Int): Array<SingleSelect?> = arrayOfNulls(size)
        }
    }

}
