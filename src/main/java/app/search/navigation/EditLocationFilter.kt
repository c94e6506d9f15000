/*
 * Packs location filter arguments into a Bundle for the editLocationFilter navigation action. The
 * getter builds a new Bundle on every read and stores the value under the key
 * "locationFilterArgs".
 */
package app.search.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ch.ricardo.ui.filters.location.LocationFilterArgs
import com.qxl.Client.R.id as ViewIds
import java.io.Serializable

internal data class EditLocationFilter(
    val locationFilterArgs: LocationFilterArgs
) : NavDirections {
    override val arguments: Bundle
        get() = Bundle().apply {
            when {
                // The check looks at the declared class, not the instance. Parcelable is preferred
                // over Serializable, and a class that is neither makes arguments throw
                // UnsupportedOperationException.
                Parcelable::class.java.isAssignableFrom(LocationFilterArgs::class.java) -> putParcelable(
                    "locationFilterArgs",
                    locationFilterArgs as Parcelable?
                )

                Serializable::class.java.isAssignableFrom(LocationFilterArgs::class.java) -> putSerializable(
                    "locationFilterArgs",
                    locationFilterArgs as Serializable?
                )

                else -> throw UnsupportedOperationException(
                    LocationFilterArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }

    override val actionId: Int
        get() = ViewIds.editLocationFilter
}
