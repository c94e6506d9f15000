/*
 * Tracks the screen view once per entry into composition, because the Unit key never changes and
 * the effect does not relaunch on recomposition.
 */
package price

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.base.compose.CoroutineViewModel

@Composable
internal fun PriceScreenEffect(viewModel: PriceViewModel) {
    LaunchedEffect(Unit) {
        CoroutineViewModel.launchInScope(viewModel) {
            viewModel.analytics.trackScreenViewed()
        }
    }
}
