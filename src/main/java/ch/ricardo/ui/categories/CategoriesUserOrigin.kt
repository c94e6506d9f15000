/*
 * Records where the user opened the categories screen from: home or filters.
 */
package ch.ricardo.ui.categories

import androidx.annotation.Keep
import java.io.Serializable

@Keep
enum class CategoriesUserOrigin : Serializable {
    Home, Filters
}
