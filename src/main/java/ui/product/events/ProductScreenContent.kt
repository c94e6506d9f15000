/*
 * Composable that shows the product images from the view model's UI state in a full-size gallery
 * and, on a tap, navigates to a gallery destination holding the same image list and the tapped
 * image's index.
 */
package ui.product.events

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import app.bids.ui.ImageGallery
import ch.ricardo.ui.product.ProductFragment
import androidx.navigation.fragment.findNavController
import app.navigation4.navigateToIfCurrent
import ch.ricardo.ui.product.gallery.GalleryArgs
import com.qxl.Client.R

@Composable
fun ProductFragment.ProductScreenContent() {
    val viewModel = this.viewModel
    // The composable recomposes whenever uiState emits a new value, so the gallery follows state
    // changes.
    val contentState = viewModel.uiState.collectAsState()
    // Any state other than Content shows an empty gallery.
    val images = when (val state = contentState.value) {
        is Content -> state.images
        else -> emptyList()
    }

    ImageGallery(
        modifier = Modifier.fillMaxSize(),
        imageUrls = images,
        onImageClick = { image -> findNavController().navigateToIfCurrent(R.id.productFragment, ShowGallery(GalleryArgs(images, image.index))) }
    )
}
