package app.listing2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

/** Draws a listing step from its view model's current content. */
@Composable
fun <T : app.ui.overlay.ListingContent> ScreenRenderer(viewModel: ListingViewModel<T, *>, content: @Composable (T) -> Unit) {
    content(viewModel.stateFlow.collectAsState().value.content)
}
