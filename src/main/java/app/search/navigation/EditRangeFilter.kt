/*
 * Supplies the arguments and the action id for the editRangeFilter destination. The
 * rangeFilterArgs value is stored under a key with the same name in a Bundle that is rebuilt on
 * every access.
 */
package app.search.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ch.ricardo.ui.filters.range.RangeFilterArgs
import com.qxl.Client.R.id as ViewIds
import java.io.Serializable

data class EditRangeFilter(
    val rangeFilterArgs: RangeFilterArgs
) : NavDirections {
    override val arguments: Bundle
        get() = Bundle().apply {
            when {
                // The storage method depends on which interface RangeFilterArgs implements, with
                // Parcelable checked first. If it implements neither, the getter throws.
                Parcelable::class.java.isAssignableFrom(RangeFilterArgs::class.java) -> putParcelable(
                    "rangeFilterArgs",
                    rangeFilterArgs as Parcelable?
                )

                Serializable::class.java.isAssignableFrom(RangeFilterArgs::class.java) -> putSerializable(
                    "rangeFilterArgs",
                    rangeFilterArgs as Serializable?
                )

                else -> throw UnsupportedOperationException(
                    RangeFilterArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }

    override val actionId: Int
        get() = ViewIds.editRangeFilter
}
