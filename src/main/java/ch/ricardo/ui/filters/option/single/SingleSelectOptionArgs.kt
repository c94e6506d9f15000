/*
 * Carries a single-select filter model as a Parcelable navigation argument. Writing hands the
 * parcel to the model's own writeToParcel, and reading hands it to the model's CREATOR, so both
 * directions share the model's field layout and this wrapper adds no fields of its own.
 */
package ch.ricardo.ui.filters.option.single

import android.os.Parcel
import android.os.Parcelable
import ch.ricardo.ui.filters.FilterUiModel

data class SingleSelectOptionArgs(
    val uiModel: FilterUiModel.SingleSelect
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        uiModel.writeToParcel(dest, flags)
    }

    class SingleSelectOptionArgsCreator : Parcelable.Creator<SingleSelectOptionArgs> {
        override fun createFromParcel(parcel: Parcel): SingleSelectOptionArgs {
            return SingleSelectOptionArgs(
                uiModel = FilterUiModel.SingleSelect.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<SingleSelectOptionArgs?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = SingleSelectOptionArgsCreator()

    }
}
