/*
 * Bundles the search filters, the location filter UI model and an optional query so they can be
 * passed through a Parcel. The UI model is written and read through its own creator and
 * writeToParcel rather than as a nested parcelable. The write order in writeToParcel must match
 * the read order in createFromParcel.
 */
package ch.ricardo.ui.filters.location

import android.os.Parcel
import android.os.Parcelable
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.filters.FilterUiModel

internal data class LocationFilterArgs(
    val searchFilters: SearchFilters,
    val uiModel: FilterUiModel.Location,
    val query: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationFilterArgs> = object : Parcelable.Creator<LocationFilterArgs> {
            // Reads the fields in the order writeToParcel wrote them: UI model, then search
            // filters, then query.
            override fun createFromParcel(parcel: Parcel) = LocationFilterArgs(
                uiModel = FilterUiModel.Location.CREATOR.createFromParcel(parcel),
                searchFilters = parcel.readParcelable<SearchFilters>(LocationFilterArgs::class.java.classLoader)!!,
                query = parcel.readString(),
            )

            override fun newArray(size: Int): Array<LocationFilterArgs?> = arrayOfNulls(size)
        }
    }

    // uiModel comes first here, ahead of the constructor order.
    override fun hashCode(): Int =
        (uiModel.hashCode() * 31 + searchFilters.hashCode()) * 31 + (query?.hashCode() ?: 0)

    override fun toString(): String =
        "LocationFilterArgs(uiModel=$uiModel, searchFilters=$searchFilters, query=$query)"

    override fun describeContents(): Int = 0

    /**
     * The UI model writes its own fields inline, so its creator can read them back directly
     * without a class-name header.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        uiModel.writeToParcel(dest, flags)
        dest.writeParcelable(searchFilters, flags)
        dest.writeString(query)
    }
}
