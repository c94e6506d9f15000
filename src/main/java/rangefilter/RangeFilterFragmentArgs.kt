/*
 * Reads the fragment's navigation argument out of a Bundle. It fails fast when the required
 * rangeFilterArgs entry is missing, null, or of a type a Bundle cannot carry.
 */
package rangefilter

import android.os.Bundle
import android.os.Parcelable
import ch.ricardo.ui.filters.range.RangeFilterArgs
import java.io.Serializable
import androidx.navigation.NavArgs

public data class RangeFilterFragmentArgs(
  public val rangeFilterArgs: RangeFilterArgs,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): RangeFilterFragmentArgs {
      // The bundle's class loader is set to this class's loader so the stored Parcelable or
      // Serializable can be rebuilt when it is read.
      bundle.classLoader = RangeFilterFragmentArgs::class.java.classLoader
      val __rangeFilterArgs : RangeFilterArgs?
      if (bundle.containsKey("rangeFilterArgs")) {
        // Checks at run time that RangeFilterArgs is Parcelable or Serializable, the forms a
        // Bundle can hold. If it is neither, UnsupportedOperationException is thrown before any
        // read.
        if (Parcelable::class.java.isAssignableFrom(RangeFilterArgs::class.java) ||
            Serializable::class.java.isAssignableFrom(RangeFilterArgs::class.java)) {
          __rangeFilterArgs = bundle.get("rangeFilterArgs") as RangeFilterArgs?
        } else {
          throw UnsupportedOperationException(RangeFilterArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected, because the property is declared
        // non-null.
        if (__rangeFilterArgs == null) {
          throw IllegalArgumentException("Argument \"rangeFilterArgs\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"rangeFilterArgs\" is missing and does not have an android:defaultValue")
      }
      return RangeFilterFragmentArgs(__rangeFilterArgs)
    }
  }
}
