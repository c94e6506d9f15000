/*
 * Observes gallery events and, when a CloseAction arrives, calls canNavigateUp on the wrapped
 * fragment; any other event type falls through the when and is ignored.
 */
package app.gallery

import androidx.lifecycle.Observer
import app.navigation4.canNavigateUp
import ch.ricardo.ui.product.gallery.GalleryFragment

class GalleryCloseListener(private val fragment: GalleryFragment) : Observer<GalleryEvent> {
    override fun onChanged(offer: GalleryEvent) {
        val action = offer
        when (action) {
            is CloseAction -> fragment.canNavigateUp()
        }
    }
}
