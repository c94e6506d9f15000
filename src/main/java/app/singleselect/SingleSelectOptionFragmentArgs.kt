/*
 * Reads the single required navigation argument from a Bundle and wraps it as NavArgs. fromBundle
 * throws IllegalArgumentException when the key is absent or holds null. It throws
 * UnsupportedOperationException when the argument type is neither Parcelable nor Serializable.
 */
package app.singleselect

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import ch.ricardo.ui.filters.option.single.SingleSelectOptionArgs
import java.io.Serializable

internal data class SingleSelectOptionFragmentArgs(val singleSelectOptionArgs: SingleSelectOptionArgs) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SingleSelectOptionFragmentArgs {
            // Points the bundle at this class's class loader so a stored Parcelable or
            // Serializable of an app class can be unmarshalled.
            bundle.setClassLoader(SingleSelectOptionFragmentArgs::class.java.classLoader)
            val __singleSelectOptionArgs : SingleSelectOptionArgs?
            if (bundle.containsKey("singleSelectOptionArgs")) {
                // The check is static: the branch depends only on the interfaces
                // SingleSelectOptionArgs declares, never on the stored value.
                if (Parcelable::class.java.isAssignableFrom(SingleSelectOptionArgs::class.java) ||
                        Serializable::class.java.isAssignableFrom(SingleSelectOptionArgs::class.java)) {
                    __singleSelectOptionArgs =
                            bundle.get("singleSelectOptionArgs") as SingleSelectOptionArgs?
                } else {
                    throw UnsupportedOperationException(SingleSelectOptionArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__singleSelectOptionArgs == null) {
                    throw IllegalArgumentException("Argument \"singleSelectOptionArgs\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"singleSelectOptionArgs\" is missing and does not have an android:defaultValue")
            }
            return SingleSelectOptionFragmentArgs(__singleSelectOptionArgs)
        }
    }

}
