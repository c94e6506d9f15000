/*
 * Navigation directions that open the filters screen, packing the filters args into a Bundle under
 * one fixed key.
 */
package app.search.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ch.ricardo.ui.filters.FiltersInternalArgs
import com.qxl.Client.R
import java.io.Serializable

internal data class ShowFiltersFragment(val filtersInternalArgs: FiltersInternalArgs) : NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The type check is on the declared class, so every call takes the same branch, and
            // Parcelable wins if the class is both.
            if (Parcelable::class.java.isAssignableFrom(FiltersInternalArgs::class.java)) {
                result.putParcelable("filtersInternalArgs", filtersInternalArgs as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(FiltersInternalArgs::class.java)) {
                result.putSerializable("filtersInternalArgs", filtersInternalArgs as Serializable)
            } else {
                // Only hit when the args class is neither Parcelable nor Serializable.
                throw UnsupportedOperationException(FiltersInternalArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override val actionId: Int
        get() = R.id.showFiltersFragment
}
