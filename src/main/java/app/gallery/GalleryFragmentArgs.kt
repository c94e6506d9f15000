/*
 * Holds the gallery fragment's navigation arguments and rebuilds them from a Bundle, accepting
 * only a present, non-null galleryArgs entry whose type is Parcelable or Serializable.
 */
package app.gallery

import android.os.Bundle
import android.os.Parcelable
import ch.ricardo.ui.product.gallery.GalleryArgs
import androidx.navigation.NavArgs
import java.io.Serializable

data class GalleryFragmentArgs(
    val galleryArgs: GalleryArgs,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GalleryFragmentArgs {
            // The class loader is set before reading so that a parcelled GalleryArgs can be
            // unpacked with this app's classes.
            bundle.setClassLoader(GalleryFragmentArgs::class.java.getClassLoader())
            val __galleryArgs : GalleryArgs?
            if (bundle.containsKey("galleryArgs")) {
                // The check is on the GalleryArgs class itself, so it gives the same answer on
                // every call; an unsupported type throws before the value is read.
                if (Parcelable::class.java.isAssignableFrom(GalleryArgs::class.java) ||
                    Serializable::class.java.isAssignableFrom(GalleryArgs::class.java)) {
                    __galleryArgs = bundle.get("galleryArgs") as GalleryArgs?
                } else {
                    throw UnsupportedOperationException(GalleryArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected with IllegalArgumentException,
                // just like a missing key.
                if (__galleryArgs == null) {
                    throw IllegalArgumentException("Argument \"galleryArgs\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"galleryArgs\" is missing and does not have an android:defaultValue")
            }
            return GalleryFragmentArgs(__galleryArgs)
        }
    }
}
