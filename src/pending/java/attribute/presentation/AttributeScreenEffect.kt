package attribute.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
internal fun AttributeScreenEffect(viewModel: AttributeViewModel) {
    // Keyed on viewModel, so recomposition alone does not track the view again.
    LaunchedEffect(viewModel) {
        // Tracks the screen view in the view model's scope
        viewModel.launchInScope { viewModel.analytics.trackScreenView() }
    }
}
