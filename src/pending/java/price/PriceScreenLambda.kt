/*
 * Hosts the price screen: it collects the view model state, tracks the screen view, and turns
 * one-shot focus and navigation events into actions. It also keeps the bottom bar's enabled flag
 * in step with the view model.
 */
package price

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.bottombar.BottomBarState
import app.listing4.ListingScreenScope
import app.navigation3.TopBarState

@Composable
@Suppress("LongParameterList")
fun ListingScreenScope.PriceScreen(
    isFixedPrice: Boolean,
    isAuction: Boolean,
    priceState: TopBarState,
    priceModel: BottomBarState,
    onDone: () -> Unit,
    onBack: () -> Unit
) {
    val viewModel: PriceViewModel = viewModel()
    // Starts from an all-null state, so no focus or navigation event fires before the first
    // emission.
    val state by viewModel.state.collectAsStateWithLifecycle(PriceViewState())

    PriceScreenEffect(viewModel)

    val auctionPriceFocusRequester = remember { FocusRequester() }
    val fixedPriceFocusRequester = remember { FocusRequester() }

    SideEffect {
        state.requestFocusIfNeeded(auctionPriceFocusRequester, fixedPriceFocusRequester)
    }

    // Relaunches whenever navigationEvent changes; the scope receiver is passed as priceScope for
    // the Exit case.
    LaunchedEffect(state.navigationEvent) {
        state.navigationEvent?.consume()?.let { event ->
            handleNavigationEvents(event, onBack, this@PriceScreen, onDone)
        }
    }

    // Seeded once from priceModel; because remember has no key, a later priceModel is not read
    // again.
    val bottomBarState = remember { mutableStateOf<BottomBarState?>(priceModel) }
    PriceScreenValidation(viewModel, bottomBarState)
}
