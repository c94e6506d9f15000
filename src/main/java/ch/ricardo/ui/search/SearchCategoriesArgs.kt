/*
 * Search arguments for one category with an optional query, written and read field by field so
 * they can be passed between screens.
 */
package ch.ricardo.ui.search

import android.os.Parcel
import android.os.Parcelable

data class SearchCategoriesArgs(
    override val query: String?,
    val categoryId: String
) : SearchArgs(query), Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchCategoriesArgs> {
            // Fields are read in the order writeToParcel writes them: query first, which may be
            // null, then categoryId, which is asserted non-null.
            override fun createFromParcel(parcel: Parcel) = SearchCategoriesArgs(
                query = parcel.readString(),
                categoryId = parcel.readString()!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<SearchCategoriesArgs?>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(query)
        writeString(categoryId)
    }
}
