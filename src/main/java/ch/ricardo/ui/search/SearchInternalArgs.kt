/*
 * Carries a query, filters and a search id into the search screen as a Parcelable, writing and
 * reading the three fields in the same order.
 */
package ch.ricardo.ui.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ch.ricardo.shared.data.search.SearchFilters

@Keep
data class SearchInternalArgs(
    override val query: String? = null,
    val filters: SearchFilters? = null,
    val searchId: String? = null
) : SearchArgs(query), Parcelable {
    override fun describeContents() = 0

    /**
     * The order here must match the reads in CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(query)
            writeParcelable(filters, flags)
            writeString(searchId)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable lookup
         * expects it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchInternalArgs> {
            override fun createFromParcel(parcel: Parcel): SearchInternalArgs = SearchInternalArgs(
                parcel.readString(),
                parcel.readParcelable<SearchFilters>(SearchInternalArgs::class.java.classLoader),
                parcel.readString()
            )
            override fun newArray(size: Int): Array<SearchInternalArgs?> = arrayOfNulls(size)
        }
    }
}
