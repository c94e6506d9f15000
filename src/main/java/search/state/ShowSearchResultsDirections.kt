/*
 * Navigation directions to the search results destination, packing the query, search id, origin
 * and filters into a Bundle.
 */
package search.state

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.searchResult.SearchResultOrigin
import com.qxl.Client.R
import java.io.Serializable

data class ShowSearchResultsDirections(
    val query: String? = null,
    val searchId: String? = null,
    val userOrigin: SearchResultOrigin? = null,
    val filters: SearchFilters? = null
) : NavDirections {
    override val actionId: Int = R.id.showSearchResults

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() {
            // A new Bundle is built on each access, so changes made to one returned bundle do not
            // affect later reads.
            val result = Bundle()
            // query and searchId are always put, even when null, so their keys are present in
            // every bundle.
            result.putString("query", this.query)
            result.putString("searchId", this.searchId)
            // Parcelable is preferred when a type is both; a type that is neither leaves its key
            // out of the bundle entirely.
            if (Parcelable::class.java.isAssignableFrom(SearchResultOrigin::class.java)) {
                result.putParcelable("userOrigin", this.userOrigin as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(SearchResultOrigin::class.java)) {
                result.putSerializable("userOrigin", this.userOrigin as Serializable?)
            }
            if (Parcelable::class.java.isAssignableFrom(SearchFilters::class.java)) {
                result.putParcelable("filters", this.filters as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(SearchFilters::class.java)) {
                result.putSerializable("filters", this.filters as Serializable?)
            }
            return result
        }

    /**
     * Prints ShowSearchResults rather than the class name the data class would otherwise use.
     */
    override fun toString(): String =
        "ShowSearchResults(query=$query, searchId=$searchId, userOrigin=$userOrigin, filters=$filters)"
}
