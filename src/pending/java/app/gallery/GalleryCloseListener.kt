package app.gallery

import app.navigation4.Navigation4
import ch.ricardo.ui.product.gallery.GalleryFragment
import events.OfferEndReasonDto

class GalleryCloseListener(private val fragment: GalleryFragment) : OfferEndReasonDto {
    override fun accept(offer: Any?) {
        // Null or non-BenefitRenderLambda input throws on the cast; only CloseAction navigates.
        val action = offer as BenefitRenderLambda
        when (action) {
            is CloseAction -> Navigation4.canNavigateUp(fragment)
        }
    }
}
