/*
 * Holds a search query, a nickname and optional SearchFilters as SearchArgs, and moves them to and
 * from a Parcel. writeToParcel writes the query, then the nickname, then the filters. The private
 * creator reads them back in that same order, so a change on one side needs the same change on the
 * other.
 */
package ch.ricardo.ui.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ch.ricardo.shared.data.search.SearchFilters

@Keep
data class SSRPDeeplinkArgs(
    override val query: String? = null,
    val nickname: String,
    val filters: SearchFilters? = null,
) : SearchArgs(query), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(query)
        out.writeString(nickname)
        out.writeParcelable(filters, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SSRPDeeplinkArgs> = DeeplinkArgsCreator()
    }
}

private class DeeplinkArgsCreator : Parcelable.Creator<SSRPDeeplinkArgs> {

    override fun createFromParcel(parcel: Parcel): SSRPDeeplinkArgs {
        // The nickname is non-null, so if the parcel holds null in that slot, the !! throws a
        // NullPointerException. Filters are read with this class's class loader.
        return SSRPDeeplinkArgs(
            query = parcel.readString(),
            nickname = parcel.readString()!!,
            filters = parcel.readParcelable(SSRPDeeplinkArgs::class.java.classLoader),
        )
    }

    override fun newArray(size: Int): Array<SSRPDeeplinkArgs?> {
        return arrayOfNulls(size)
    }
}
