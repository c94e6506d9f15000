/*
 * Navigation direction to R.id.showGallery. Each read of arguments builds a fresh Bundle that
 * holds the gallery arguments under the key "galleryArgs".
 */
package ui.product.events

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ch.ricardo.ui.product.gallery.GalleryArgs
import com.qxl.Client.R
import java.io.Serializable

data class ShowGallery(val galleryArgs: GalleryArgs): NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is tried before Serializable. A type that is neither makes the getter
            // throw UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(GalleryArgs::class.java)) {
                result.putParcelable("galleryArgs", galleryArgs as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(GalleryArgs::class.java)) {
                result.putSerializable("galleryArgs", galleryArgs as Serializable)
            } else {
                throw UnsupportedOperationException(GalleryArgs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override val actionId: Int
        get() = R.id.showGallery
}
