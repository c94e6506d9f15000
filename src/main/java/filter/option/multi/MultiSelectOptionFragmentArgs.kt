/*
 * Rebuilds the required multi-select arguments from a navigation Bundle. fromBundle sets the class
 * loader, checks that the key is present, that the type can be stored in a Bundle and that the
 * value is not null. It throws on any failure rather than falling back to a default.
 */
package filter.option.multi

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import ch.ricardo.ui.filters.option.multi.MultiSelectOptionArgs
import java.io.Serializable

data class MultiSelectOptionFragmentArgs(
    val multiSelectOptionArgs: MultiSelectOptionArgs,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MultiSelectOptionFragmentArgs {
            // Set before get so the Bundle can unparcel MultiSelectOptionArgs with this app's
            // class loader.
            bundle.classLoader = MultiSelectOptionFragmentArgs::class.java.classLoader
            val __multiSelectOptionArgs : MultiSelectOptionArgs?
            if (bundle.containsKey("multiSelectOptionArgs")) {
                // Only Parcelable or Serializable types can come out of a Bundle; any other type
                // raises UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(MultiSelectOptionArgs::class.java) ||
                        Serializable::class.java.isAssignableFrom(MultiSelectOptionArgs::class.java)) {
                    __multiSelectOptionArgs = bundle.get("multiSelectOptionArgs") as MultiSelectOptionArgs?
                } else {
                    throw UnsupportedOperationException(MultiSelectOptionArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key.
                if (__multiSelectOptionArgs == null) {
                    throw IllegalArgumentException("Argument \"multiSelectOptionArgs\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default value, so a Bundle without the key cannot produce args.
                throw IllegalArgumentException("Required argument \"multiSelectOptionArgs\" is missing and does not have an android:defaultValue")
            }
            return MultiSelectOptionFragmentArgs(__multiSelectOptionArgs)
        }
    }
}
