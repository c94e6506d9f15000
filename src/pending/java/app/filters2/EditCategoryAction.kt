/*
 * Describes navigation to the editCategory destination: a() packs both arguments into a Bundle
 * keyed by their property names, and b() returns the destination id, so one object yields both
 * where to go and with what.
 */
package app.filters2

import android.os.Bundle
import android.os.Parcelable
import ch.ricardo.ui.categories.CategoriesInternalArgs
import ch.ricardo.ui.categories.CategoriesUserOrigin
import com.qxl.Client.R
import java.io.Serializable
import w6.s_2

data class EditCategoryAction(val categoryOriginArgs: CategoriesUserOrigin,
    val categoriesArgs: CategoriesInternalArgs?) : s_2 {
  override fun a(): Bundle {
    val bundle = Bundle()
    // Parcelable is tried first, so a type implementing both interfaces is stored as Parcelable; a
    // type implementing neither makes a() throw.
    if (Parcelable::class.java.isAssignableFrom(CategoriesUserOrigin::class.java)) {
      bundle.putParcelable("categoryOriginArgs", this.categoryOriginArgs as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CategoriesUserOrigin::class.java)) {
      bundle.putSerializable("categoryOriginArgs", this.categoryOriginArgs as Serializable)
    } else {
      throw UnsupportedOperationException(CategoriesUserOrigin::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // categoriesArgs may be null and is then stored as null; if its type were neither Parcelable
    // nor Serializable, the key would be left out with no exception.
    if (Parcelable::class.java.isAssignableFrom(CategoriesInternalArgs::class.java)) {
      bundle.putParcelable("categoriesArgs", this.categoriesArgs as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(CategoriesInternalArgs::class.java)) {
      bundle.putSerializable("categoriesArgs", this.categoriesArgs as Serializable?)
    }
    return bundle
  }

  override fun b(): Int = R.id.editCategory

  override fun toString(): String =
      "EditCategory(categoryOriginArgs=" + categoryOriginArgs + ", categoriesArgs=" + categoriesArgs + ")"
}
