/*
 * Turns a category edit request into navigation arguments for the editCategory action. Each read
 * of arguments builds a new Bundle. Each value is stored under its own property name, through
 * putParcelable or putSerializable depending on a runtime check of its declared class.
 */
package app.search.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ch.ricardo.ui.categories.CategoriesInternalArgs
import ch.ricardo.ui.categories.CategoriesUserOrigin
import com.qxl.Client.R.id as ViewIds
import java.io.Serializable

data class EditCategory(
    val categoryOriginArgs: CategoriesUserOrigin,
    val categoriesArgs: CategoriesInternalArgs?,
) : NavDirections {
    override val arguments: Bundle
        get() = Bundle().apply {
            when {
                // Parcelable is checked first, so a type that implements both interfaces is stored
                // as Parcelable. An origin type that is neither makes every read of arguments
                // throw.
                Parcelable::class.java.isAssignableFrom(CategoriesUserOrigin::class.java) -> putParcelable(
                    "categoryOriginArgs",
                    categoryOriginArgs as Parcelable?
                )

                Serializable::class.java.isAssignableFrom(CategoriesUserOrigin::class.java) -> putSerializable(
                    "categoryOriginArgs",
                    categoryOriginArgs as Serializable?
                )

                else -> throw UnsupportedOperationException(
                    CategoriesUserOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            when {
                // This when has no else branch, so a type that is neither leaves the key out
                // instead of throwing. A null categoriesArgs is stored as a null value.
                Parcelable::class.java.isAssignableFrom(CategoriesInternalArgs::class.java) -> putParcelable(
                    "categoriesArgs",
                    categoriesArgs as Parcelable?
                )

                Serializable::class.java.isAssignableFrom(CategoriesInternalArgs::class.java) -> putSerializable(
                    "categoriesArgs",
                    categoriesArgs as Serializable?
                )
            }
        }

    override val actionId: Int
        get() = ViewIds.editCategory
}
