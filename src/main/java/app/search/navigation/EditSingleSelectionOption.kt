/*
 * Navigation directions that open the single-select option editor, with its args packed into a
 * Bundle under one fixed key.
 */
package app.search.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ch.ricardo.ui.filters.option.single.SingleSelectOptionArgs
import com.qxl.Client.R
import java.io.Serializable

data class EditSingleSelectionOption(val singleSelectOptionArgs: SingleSelectOptionArgs) : NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check is made on the declared class rather than the instance, so every call
            // takes the same branch, and Parcelable is tried before Serializable.
            if (Parcelable::class.java.isAssignableFrom(SingleSelectOptionArgs::class.java)) {
                result.putParcelable("singleSelectOptionArgs", singleSelectOptionArgs as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SingleSelectOptionArgs::class.java)) {
                result.putSerializable("singleSelectOptionArgs", singleSelectOptionArgs as Serializable)
            } else {
                // Reached only if the args class is neither Parcelable nor Serializable.
                throw UnsupportedOperationException(SingleSelectOptionArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override val actionId: Int
        get() = R.id.editSingleSelectionOption
}
