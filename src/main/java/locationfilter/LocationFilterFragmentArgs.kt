/*
 * Rebuilds the location filter's navigation arguments from a Bundle and fails fast unless a
 * non-null LocationFilterArgs is stored under the key locationFilterArgs.
 */
package locationfilter

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import ch.ricardo.ui.filters.location.LocationFilterArgs
import java.io.Serializable

internal data class LocationFilterFragmentArgs(
    val locationFilterArgs: LocationFilterArgs,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LocationFilterFragmentArgs {
            // The class loader is set before reading so a parcelled LocationFilterArgs can be
            // unmarshalled with this module's classes.
            bundle.setClassLoader(LocationFilterFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("locationFilterArgs")) {
                throw IllegalArgumentException("Required argument \"locationFilterArgs\" is missing and does not have an android:defaultValue")
            }
            // This checks the LocationFilterArgs class itself, not the bundle, and throws only
            // when it is neither Parcelable nor Serializable.
            if (!(Parcelable::class.java.isAssignableFrom(LocationFilterArgs::class.java) ||
                        Serializable::class.java.isAssignableFrom(LocationFilterArgs::class.java))) {
                throw UnsupportedOperationException(
                    "${LocationFilterArgs::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }

            // A key that is present but mapped to null still fails here, so the returned args
            // never hold null.
            val args = bundle.get("locationFilterArgs") as LocationFilterArgs?
                ?: throw IllegalArgumentException("Argument \"locationFilterArgs\" is marked as non-null but was passed a null value.")
            return LocationFilterFragmentArgs(args)
        }
    }
}
