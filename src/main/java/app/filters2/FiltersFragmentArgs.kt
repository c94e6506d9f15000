/*
 * Turns a navigation Bundle back into the filters fragment's arguments: fromBundle reads the
 * single "filtersInternalArgs" entry, casts it to FiltersInternalArgs and wraps it in a
 * FiltersFragmentArgs.
 */
package app.filters2

import android.os.Bundle
import android.os.Parcelable
import ch.ricardo.ui.filters.FiltersInternalArgs
import java.io.Serializable
import androidx.navigation.NavArgs

internal data class FiltersFragmentArgs(val filtersInternalArgs: FiltersInternalArgs) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FiltersFragmentArgs {
      // Points the bundle at this class's loader so that a parcelled FiltersInternalArgs can be
      // read back when get runs.
      bundle.classLoader = FiltersFragmentArgs::class.java.classLoader
      val __filtersInternalArgs : FiltersInternalArgs?
      if (bundle.containsKey("filtersInternalArgs")) {
        // The test is on the declared class, not the stored value, so an entry of another type
        // fails at the cast below with ClassCastException.
        if (Parcelable::class.java.isAssignableFrom(FiltersInternalArgs::class.java) ||
            Serializable::class.java.isAssignableFrom(FiltersInternalArgs::class.java)) {
          __filtersInternalArgs = bundle.get("filtersInternalArgs") as FiltersInternalArgs?
        } else {
          throw UnsupportedOperationException(FiltersInternalArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"filtersInternalArgs\" is missing and does not have an android:defaultValue")
      }
      // A key that is present but holds null is rejected just like a missing key.
      if (__filtersInternalArgs == null) {
        throw IllegalArgumentException("Argument \"filtersInternalArgs\" is marked as non-null but was passed a null value.")
      }
      return FiltersFragmentArgs(__filtersInternalArgs)
    }
  }
}
