/*
 * Describes navigation to the search screen. Four optional argument objects are packed into a
 * Bundle under fixed keys, and destinationId names the target. Each argument is stored as
 * Parcelable when its declared type is Parcelable, otherwise as Serializable. A type that is
 * neither is left out without error.
 */
package app.categories2

import android.os.Bundle
import android.os.Parcelable
import ch.ricardo.ui.search.SavedSearchArgs
import ch.ricardo.ui.search.SearchCategoriesArgs
import ch.ricardo.ui.search.SearchDeeplinkArgs
import ch.ricardo.ui.search.SearchInternalArgs
import com.qxl.Client.R
import java.io.Serializable
import navigation.ArgsBundler

data class ShowSearchFragmentAction(
    val searchInternalArgs: SearchInternalArgs? = null,
    val savedSearchArgs: SavedSearchArgs? = null,
    val searchCategoriesArgs: SearchCategoriesArgs? = null,
    val searchDeeplinkArgs: SearchDeeplinkArgs? = null
) : ArgsBundler {
    /**
     * The getter builds a new Bundle on every read, so changing a returned bundle does not affect
     * later reads. Null arguments are still written, so a reader finds their keys present with
     * null values.
     */
    override val bundle: Bundle get() {
        val bundle = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SearchInternalArgs::class.java)) {
            // Parcelable is tried first, so it wins when a type implements both interfaces.
            bundle.putParcelable("searchInternalArgs", searchInternalArgs)
        } else if (Serializable::class.java.isAssignableFrom(SearchInternalArgs::class.java)) {
            bundle.putSerializable("searchInternalArgs", searchInternalArgs as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(SavedSearchArgs::class.java)) {
            bundle.putParcelable("savedSearchArgs", savedSearchArgs)
        } else if (Serializable::class.java.isAssignableFrom(SavedSearchArgs::class.java)) {
            bundle.putSerializable("savedSearchArgs", savedSearchArgs as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(SearchCategoriesArgs::class.java)) {
            bundle.putParcelable("searchCategoriesArgs", searchCategoriesArgs)
        } else if (Serializable::class.java.isAssignableFrom(SearchCategoriesArgs::class.java)) {
            bundle.putSerializable("searchCategoriesArgs", searchCategoriesArgs as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(SearchDeeplinkArgs::class.java)) {
            bundle.putParcelable("searchDeeplinkArgs", searchDeeplinkArgs)
        } else if (Serializable::class.java.isAssignableFrom(SearchDeeplinkArgs::class.java)) {
            bundle.putSerializable("searchDeeplinkArgs", searchDeeplinkArgs as Serializable?)
        }
        return bundle
    }

    override val destinationId: Int = R.id.showSearchFragment

    /**
     * Replaces the data class toString with the label ShowSearchFragment instead of the class
     * name. The fields appear in constructor order.
     */
    override fun toString(): String =
        "ShowSearchFragment(searchInternalArgs=" + searchInternalArgs + ", savedSearchArgs=" + savedSearchArgs +
            ", searchCategoriesArgs=" + searchCategoriesArgs + ", searchDeeplinkArgs=" + searchDeeplinkArgs + ")"
}
