/*
 * Carries a multi-select filter across a Parcel. writeToParcel emits the key, the name, an option
 * count, each FilterOption, and then the selected values as a string list. CREATOR reads the same
 * fields back in the same order, using the count to know how many options to read before the list.
 * Changing the order or the count on one side only misaligns every later field.
 */
package ch.ricardo.ui.filters

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class MultiSelect(
    val optionKey: String,
    val optionName: String,
    val options: List<FilterOption>,
    val selectedValues: List<String>
) : FilterType() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(optionKey)
            writeString(optionName)
            writeInt(options.size)
            options.forEach { it.writeToParcel(out, flags) }
            writeStringList(selectedValues)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiSelect> = object : Parcelable.Creator<MultiSelect> {
            override fun createFromParcel(parcel: Parcel): MultiSelect {
                return with(parcel) {
                    val optionKey = readString()!!
                    val optionName = readString()!!
                    val size = readInt()
                    MultiSelect(
                        optionKey = optionKey,
                        optionName = optionName,
                        options = ArrayList<FilterOption>(size).also { list ->
                            repeat(size) {
                                // Delegates to FilterOption's own creator, so each option consumes
                                // exactly what its writeToParcel wrote.
                                list.add(FilterOption.CREATOR.createFromParcel(parcel))
                            }
                        },
                        selectedValues = createStringArrayList()!!
                    )
                }
            }

            override fun newArray(size: Int): Array<MultiSelect?> = arrayOfNulls(size)
        }
    }
}
