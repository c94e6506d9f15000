/*
 * Parcelable arguments for the categories screen, each optional and defaulting to null: category
 * id, search query and filters.
 */
package ch.ricardo.ui.categories

import android.os.Parcelable
import app.categories2.EmptyCategoryAction
import ch.ricardo.shared.data.search.SearchFilters
import kotlinx.parcelize.Parcelize

@Parcelize
data class CategoriesInternalArgs(
    val categoryId: String? = null,
    val query: String? = null,
    val filters: SearchFilters? = null
) : EmptyCategoryAction(), Parcelable
