/*
 * Copies the view model's enabled flag into the bottom bar state each time the flag changes, while
 * a null bar state stays null.
 */
package price

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import app.bottombar.BottomBarState

@Composable
internal fun PriceScreenValidation(
    viewModel: PriceViewModel,
    priceState: MutableState<BottomBarState?>
) {
    LaunchedEffect(viewModel.isEnabled.value) {
        priceState.value = priceState.value?.copy(
            enabled = viewModel.isEnabled.value
        )
    }
}
