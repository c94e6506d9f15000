/*
 * Holds a search query, a nickname and an optional searchId as SearchArgs, and moves them to and
 * from a Parcel. writeToParcel writes three strings: query, nickname, then searchId.
 */
package ch.ricardo.ui.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SSRPInternalArgs(
    override val query: String? = null,
    val nickname: String,
    val searchId: String? = null,
) : SearchArgs(query), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(query)
        out.writeString(nickname)
        out.writeString(searchId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SSRPInternalArgs> = InternalArgsCreator()
    }
}

private class InternalArgsCreator : Parcelable.Creator<SSRPInternalArgs> {

    /**
     * The fields are read in the order writeToParcel wrote them. Swapping any two reads would put
     * the values in the wrong fields, and a null nickname would make the !! throw.
     */
    override fun createFromParcel(parcel: Parcel): SSRPInternalArgs {
        return SSRPInternalArgs(
            query = parcel.readString(),
            nickname = parcel.readString()!!,
            searchId = parcel.readString(),
        )
    }

    override fun newArray(size: Int): Array<SSRPInternalArgs?> {
        return arrayOfNulls(size)
    }
}
