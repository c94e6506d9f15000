/*
 * Packs the search filters, a range filter UI model and an optional query into one Parcelable. Two
 * instances are equal when all three fields are equal. writeToParcel stores the UI model without a
 * class tag, then the search filters with one, then the query. The nested Creator reads them back
 * in that same order, and CREATOR exposes it to the Parcel machinery.
 */
package ch.ricardo.ui.filters.range

import android.os.Parcel
import android.os.Parcelable
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.filters.FilterUiModel

class RangeFilterArgs(
    val searchFilters: SearchFilters,
    val uiModel: FilterUiModel.Range,
    val query: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Compares the three fields through their own equals, so two null queries count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RangeFilterArgs) return false
        if (uiModel != other.uiModel) return false
        if (searchFilters != other.searchFilters) return false
        if (query != other.query) return false
        return true
    }

    /**
     * Folds the same three fields that equals checks, using the multiplier 31, with a null query
     * adding 0, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = uiModel.hashCode()
        result = 31 * result + searchFilters.hashCode()
        result = 31 * result + (query?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "RangeFilterArgs(uiModel=$uiModel, searchFilters=$searchFilters, query=$query)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The UI model goes in inline, with no class name, so createFromParcel must read it
        // through FilterUiModel.Range.CREATOR before anything else.
        uiModel.writeToParcel(dest, flags)
        dest.writeParcelable(searchFilters, flags)
        dest.writeString(query)
    }

    // Reads the fields in the order writeToParcel wrote them.
    class Creator : Parcelable.Creator<RangeFilterArgs> {
        override fun createFromParcel(parcel: Parcel): RangeFilterArgs {
            val uiModel = FilterUiModel.Range.CREATOR.createFromParcel(parcel)
            // The class loader of RangeFilterArgs is what resolves the SearchFilters class
            // recorded by writeParcelable.
            val searchFilters =
                parcel.readParcelable<SearchFilters>(RangeFilterArgs::class.java.classLoader) as SearchFilters
            val query = parcel.readString()
            return RangeFilterArgs(searchFilters, uiModel, query)
        }

        override fun newArray(size: Int): Array<RangeFilterArgs?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RangeFilterArgs> = Creator()
    }
}
