/*
 * Rebuilds the fragment's navigation arguments from a Bundle. The origin value is required and
 * must be non-null. The internal args are optional and fall back to null when their key is absent.
 * Each key is read only after a reflective check that its declared type can be carried in a
 * Bundle. A failing check, a missing required key or a null required value throws instead of
 * returning partial args.
 */
package app.categories2

import android.os.Bundle
import android.os.Parcelable
import ch.ricardo.ui.categories.CategoriesInternalArgs
import ch.ricardo.ui.categories.CategoriesUserOrigin
import java.io.Serializable
import androidx.navigation.NavArgs

/**
 * Navigation args for [CategoriesFragment].
 */
data class CategoriesFragmentArgs(
    val categoryOriginArgs: CategoriesUserOrigin,
    val categoriesArgs: CategoriesInternalArgs? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CategoriesFragmentArgs {
            // The class loader is set before any read so that custom Parcelable values can be
            // unmarshalled with this module's classes.
            bundle.classLoader = CategoriesFragmentArgs::class.java.classLoader
            val __categoryOriginArgs: CategoriesUserOrigin?
            if (bundle.containsKey("categoryOriginArgs")) {
                // This tests the declared type, not the stored value. If the type were neither
                // Parcelable nor Serializable, reading would throw UnsupportedOperationException
                // even with a value present.
                if (Parcelable::class.java.isAssignableFrom(CategoriesUserOrigin::class.java) || Serializable::class.java.isAssignableFrom(
                        CategoriesUserOrigin::class.java
                    )
                ) {
                    // Casting to a nullable type lets an explicit null through to the check below.
                    // A stored value of another type throws ClassCastException.
                    __categoryOriginArgs = bundle["categoryOriginArgs"] as CategoriesUserOrigin?
                } else {
                    throw UnsupportedOperationException(
                        CategoriesUserOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present but holds null is rejected apart from a missing key, so
                // each case gets its own error message.
                if (__categoryOriginArgs == null) {
                    throw IllegalArgumentException("Argument \"categoryOriginArgs\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"categoryOriginArgs\" is missing and does not have an android:defaultValue")
            }
            val __categoriesArgs: CategoriesInternalArgs?
            if (bundle.containsKey("categoriesArgs")) {
                if (Parcelable::class.java.isAssignableFrom(CategoriesInternalArgs::class.java) || Serializable::class.java.isAssignableFrom(
                        CategoriesInternalArgs::class.java
                    )
                ) {
                    __categoriesArgs = bundle["categoriesArgs"] as CategoriesInternalArgs?
                } else {
                    throw UnsupportedOperationException(
                        CategoriesInternalArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                // An absent key gives null, the same as the constructor default. A present key
                // holding null also ends up null.
                __categoriesArgs = null
            }
            return CategoriesFragmentArgs(categoryOriginArgs = __categoryOriginArgs, categoriesArgs = __categoriesArgs)
        }
    }

}
