/*
 * Wraps the multi-select option arguments as NavDirections for the editMultiSelectionOption
 * action. Reading arguments creates a new Bundle holding the value under "multiSelectOptionArgs".
 */
package app.search.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ch.ricardo.ui.filters.option.multi.MultiSelectOptionArgs
import com.qxl.Client.R.id as ViewIds
import java.io.Serializable

data class EditMultiSelectionOption(
    val multiSelectOptionArgs: MultiSelectOptionArgs
) : NavDirections {
    override val arguments: Bundle
        get() = Bundle().apply {
            when {
                // The branch is chosen by testing MultiSelectOptionArgs itself, so every instance
                // takes the same path. The Parcelable test comes before the Serializable test.
                Parcelable::class.java.isAssignableFrom(MultiSelectOptionArgs::class.java) -> putParcelable(
                    "multiSelectOptionArgs",
                    multiSelectOptionArgs as Parcelable?
                )

                Serializable::class.java.isAssignableFrom(MultiSelectOptionArgs::class.java) -> putSerializable(
                    "multiSelectOptionArgs",
                    multiSelectOptionArgs as Serializable?
                )

                else -> throw UnsupportedOperationException(
                    MultiSelectOptionArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }

    override val actionId: Int
        get() = ViewIds.editMultiSelectionOption
}
