/*
 * Runs a no-argument callback on one of several receivers, picked by an integer kind, casting the
 * receiver to the type that kind expects.
 */
package boost2

import checkoutflow.CheckoutOutActions
import app.articles.ui.PictureViewModel
import solteTra.SolteTraViewModel
import app.similar.SimilarArticlesViewModel

class BoostActionCallback(
    private val kind: Int,
    private val receiver: Any,
) : () -> Unit {
    override fun invoke() {
        // Kinds 0 to 3 map to fixed receiver types, and any other value is treated as
        // SolteTraViewModel; a receiver of the wrong type throws ClassCastException.
        when (kind) {
            0 -> (receiver as BoostViewModel).back()
            1 -> (receiver as SimilarArticlesViewModel).onSelectionClicked()
            2 -> (receiver as PictureViewModel).startSelectCover()
            3 -> (receiver as CheckoutOutActions).closeFeature()
            else -> (receiver as SolteTraViewModel).decline()
        }
    }
}
