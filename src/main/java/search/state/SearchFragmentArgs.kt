/*
 * Navigation arguments for the search screen, holding four optional argument objects. fromBundle
 * reads each one from a Bundle by its key and leaves it null when the key is absent. It then
 * builds the args in constructor order.
 */
package search.state

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import ch.ricardo.ui.search.SavedSearchArgs
import ch.ricardo.ui.search.SearchCategoriesArgs
import ch.ricardo.ui.search.SearchDeeplinkArgs
import ch.ricardo.ui.search.SearchInternalArgs
import java.io.Serializable

data class SearchFragmentArgs(
    val searchInternalArgs: SearchInternalArgs? = null,
    val savedSearchArgs: SavedSearchArgs? = null,
    val searchCategoriesArgs: SearchCategoriesArgs? = null,
      val searchDeeplinkArgs: SearchDeeplinkArgs? = null
) : NavArgs {
    /**
     * The suppression applies to the whole companion, covering the casts of Bundle values to the
     * argument types.
     */
    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchFragmentArgs {
            // Uses this class's class loader so the Bundle can unmarshal the custom Parcelable or
            // Serializable argument classes.
            bundle.classLoader = SearchFragmentArgs::class.java.classLoader
            var __searchInternalArgs: SearchInternalArgs? = null
            if (bundle.containsKey("searchInternalArgs")) {
                // The check is on the declared class, not the stored value, so for a given type it
                // either always passes or always throws; enums pass it because every Java enum is
                // Serializable.
                if (Parcelable::class.java.isAssignableFrom(SearchInternalArgs::class.java) ||
                    Serializable::class.java.isAssignableFrom(SearchInternalArgs::class.java)
                ) {
                    // A stored null gives null; a value of another type makes the cast throw
                    // ClassCastException.
                    __searchInternalArgs =
                        bundle.get("searchInternalArgs") as SearchInternalArgs?
                } else {
                    throw UnsupportedOperationException(SearchInternalArgs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            // savedSearchArgs, searchCategoriesArgs and searchDeeplinkArgs below follow the same
            // rules for an absent key, a null value and the type check.
            var __savedSearchArgs: SavedSearchArgs? = null
            if (bundle.containsKey("savedSearchArgs")) {
                if (Parcelable::class.java.isAssignableFrom(SavedSearchArgs::class.java) ||
                    Serializable::class.java.isAssignableFrom(SavedSearchArgs::class.java)
                ) {
                    __savedSearchArgs = bundle.get("savedSearchArgs") as SavedSearchArgs?
                } else {
                    throw UnsupportedOperationException(SavedSearchArgs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            var searchCategoriesArgs: SearchCategoriesArgs? = null
            if (bundle.containsKey("searchCategoriesArgs")) {
                if (Parcelable::class.java.isAssignableFrom(SearchCategoriesArgs::class.java) ||
                    Serializable::class.java.isAssignableFrom(SearchCategoriesArgs::class.java)
                ) {
                    searchCategoriesArgs = bundle.get("searchCategoriesArgs") as SearchCategoriesArgs?
                } else {
                    throw UnsupportedOperationException(SearchCategoriesArgs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            var searchDeeplinkArgs: SearchDeeplinkArgs? = null
            if (bundle.containsKey("searchDeeplinkArgs")) {
                if (Parcelable::class.java.isAssignableFrom(SearchDeeplinkArgs::class.java) ||
                    Serializable::class.java.isAssignableFrom(SearchDeeplinkArgs::class.java)
                ) {
                    searchDeeplinkArgs = bundle.get("searchDeeplinkArgs") as SearchDeeplinkArgs?
                } else {
                    throw UnsupportedOperationException(SearchDeeplinkArgs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            // Positional order must match the constructor: internal, saved, categories, deeplink;
            // a bundle with only "savedSearchArgs" yields args whose other three fields are null.
            return SearchFragmentArgs(__searchInternalArgs, __savedSearchArgs, searchCategoriesArgs,
                searchDeeplinkArgs)
        }
    }
}
