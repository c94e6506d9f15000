package ui.product.events

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import app.bids.ui.ImageGallery
import ch.ricardo.ui.product.ProductFragment
import detection2.MultiActionLambda

@Composable
fun ProductFragment.ProductScreenContent() {
    val viewModel = this.viewModel
    // collectAsState recomposes the gallery whenever uiState emits.
    val contentState = viewModel.uiState.collectAsState()
    // Any state other than ContentState shows an empty gallery.
    val images = when (val state = contentState.value) {
        is ContentState -> state.images
        else -> emptyList()
    }

    ImageGallery(
        modifier = Modifier.fillMaxSize(),
        imageUrls = images,
        onImageClick = MultiActionLambda(2, this, images)
    )
}
