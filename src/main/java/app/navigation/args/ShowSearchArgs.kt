/*
 * Bundles up to four optional search argument objects for the search destination, and any of them
 * may be null. Each read of bundle builds a new Bundle, storing each object through putParcelable
 * or putSerializable according to the interface its type implements. The hash, the text form and
 * the Bundle writes all follow the order categories, deeplink, internal, saved rather than the
 * constructor order.
 */
package app.navigation.args

import android.os.Bundle
import android.os.Parcelable
import ch.ricardo.ui.search.SavedSearchArgs
import ch.ricardo.ui.search.SearchCategoriesArgs
import ch.ricardo.ui.search.SearchDeeplinkArgs
import ch.ricardo.ui.search.SearchInternalArgs
import com.qxl.Client.R
import java.io.Serializable
import navigation.ArgsBundler

data class ShowSearchArgs(
    val savedSearchArgs: SavedSearchArgs? = null,
    val searchCategoriesArgs: SearchCategoriesArgs? = null,
    val searchDeeplinkArgs: SearchDeeplinkArgs? = null,
    val searchInternalArgs: SearchInternalArgs? = null
) : ArgsBundler {
    override val destinationId = R.id.showSearch
    override val bundle: Bundle
        get() {
            val result = Bundle()
            // Each argument is stored as whichever of Parcelable or Serializable it implements
            if (Parcelable::class.java.isAssignableFrom(SearchCategoriesArgs::class.java)) {
                // A null value is still put under its key, so a reader finds the key present but
                // null.
                result.putParcelable("searchCategoriesArgs", searchCategoriesArgs as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(SearchCategoriesArgs::class.java)) {
                result.putSerializable("searchCategoriesArgs", searchCategoriesArgs as Serializable?)
            }
            if (Parcelable::class.java.isAssignableFrom(SearchDeeplinkArgs::class.java)) {
                result.putParcelable("searchDeeplinkArgs", searchDeeplinkArgs as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(SearchDeeplinkArgs::class.java)) {
                result.putSerializable("searchDeeplinkArgs", searchDeeplinkArgs as Serializable?)
            }
            if (Parcelable::class.java.isAssignableFrom(SearchInternalArgs::class.java)) {
                result.putParcelable("searchInternalArgs", searchInternalArgs as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(SearchInternalArgs::class.java)) {
                result.putSerializable("searchInternalArgs", searchInternalArgs as Serializable?)
            }
            // savedSearchArgs is first in the constructor but written last; key order inside a
            // Bundle has no meaning.
            if (Parcelable::class.java.isAssignableFrom(SavedSearchArgs::class.java)) {
                result.putParcelable("savedSearchArgs", savedSearchArgs as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(SavedSearchArgs::class.java)) {
                result.putSerializable("savedSearchArgs", savedSearchArgs as Serializable?)
            }
            return result
        }

    // Hashed in field order, not in constructor order
    override fun hashCode(): Int {
        // Uses a 31-multiplier fold with null counted as 0, over the same four fields as the
        // generated equals, so equal objects still hash equally. For example, all four null gives
        // 0, and only savedSearchArgs set gives exactly its own hash, because the earlier terms
        // stay 0.
        var result = searchCategoriesArgs?.hashCode() ?: 0
        result = 31 * result + (searchDeeplinkArgs?.hashCode() ?: 0)
        result = 31 * result + (searchInternalArgs?.hashCode() ?: 0)
        return 31 * result + (savedSearchArgs?.hashCode() ?: 0)
    }

    /**
     * Labels the object ShowSearch, without the Args suffix, and lists the fields in hash order.
     */
    override fun toString(): String =
        "ShowSearch(searchCategoriesArgs=" + searchCategoriesArgs + ", searchDeeplinkArgs=" + searchDeeplinkArgs +
            ", searchInternalArgs=" + searchInternalArgs + ", savedSearchArgs=" + savedSearchArgs + ")"
}
