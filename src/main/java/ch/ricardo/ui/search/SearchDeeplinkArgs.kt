/*
 * Search arguments built from a deep link, holding an optional query and optional filters, made
 * Parcelable so they can be passed in a Bundle.
 */
package ch.ricardo.ui.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ch.ricardo.shared.data.search.SearchFilters

@Keep
data class SearchDeeplinkArgs(
    override val query: String? = null,
    val filters: SearchFilters? = null,
) : SearchArgs(query), Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchDeeplinkArgs> {
            override fun createFromParcel(parcel: Parcel) = SearchDeeplinkArgs(
                query = parcel.readString(),
                filters = parcel.readParcelable(SearchDeeplinkArgs::class.java.classLoader),
            )

            override fun newArray(size: Int) = arrayOfNulls<SearchDeeplinkArgs?>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(query)
        writeParcelable(filters, flags)
    }
}
