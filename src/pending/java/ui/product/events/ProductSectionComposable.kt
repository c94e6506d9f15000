/*
 * Calls the fragment's RenderBottomSheet with the owner flag and copy-listing state, using the
 * fragment as receiver.
 */
package ui.product.events

import androidx.compose.runtime.Composable
import ch.ricardo.ui.product.ProductFragment

@Composable
fun ProductSectionComposable(fragment: ProductFragment, isOwner: Boolean, copyListingState: CopyListingState) {
    with(fragment) {
        RenderBottomSheet(isOwner, copyListingState)
    }
}
