/*
 * Turns a navigation argument Bundle into a typed argument holder for the search result screen.
 * fromBundle reads each of the four keys on its own: a missing key and a key stored with a null
 * value both give null, so every argument is optional and any subset may be passed.
 */
package app.search.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.searchResult.SearchResultOrigin
import java.io.Serializable

/**
 * Every property defaults to null, so a holder built in code may leave any of them out.
 */
data class SearchResultFragmentArgs(
    val query: String? = null,
    val searchId: String? = null,
    val userOrigin: SearchResultOrigin? = null,
    val filters: SearchFilters? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        @SuppressWarnings("CyclomaticComplexMethod", "NestedBlockDepth", "MaxLineLength")
        fun fromBundle(bundle: Bundle): SearchResultFragmentArgs {
            // Setting the class loader before any read lets the Bundle create the app's own
            // Parcelable classes when it unparcels the values below.
            bundle.classLoader = SearchResultFragmentArgs::class.java.classLoader
            val query: String?
            if (bundle.containsKey("query")) {
                query = bundle.getString("query")
            } else {
                query = null
            }
            val searchId: String?
            if (bundle.containsKey("searchId")) {
                searchId = bundle.getString("searchId")
            } else {
                searchId = null
            }
            val userOrigin: SearchResultOrigin?
            if (bundle.containsKey("userOrigin")) {
                // If SearchResultOrigin is neither Parcelable nor Serializable, any bundle holding
                // this key makes the method throw instead of reading it.
                if (Parcelable::class.java.isAssignableFrom(SearchResultOrigin::class.java) || Serializable::class.java.isAssignableFrom(SearchResultOrigin::class.java)) {
                    // A value of another type stored under this key fails the cast with a
                    // ClassCastException.
                    userOrigin = bundle.get("userOrigin") as SearchResultOrigin?
                } else {
                    throw UnsupportedOperationException(SearchResultOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                userOrigin = null
            }
            val filters: SearchFilters?
            if (bundle.containsKey("filters")) {
                if (Parcelable::class.java.isAssignableFrom(SearchFilters::class.java) || Serializable::class.java.isAssignableFrom(SearchFilters::class.java)) {
                    filters = bundle.get("filters") as SearchFilters?
                } else {
                    throw UnsupportedOperationException(SearchFilters::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                filters = null
            }
            return SearchResultFragmentArgs(query, searchId, userOrigin, filters)
        }
    }
}
