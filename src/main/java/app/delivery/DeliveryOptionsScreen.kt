package app.delivery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.base.ObserveEvent
import app.bottombar.BottomBarState
import app.listing.bars.ListingTopBar
import app.listing.bars.listingBottomBar
import app.listing2.LocalKoinScopeProvider
import app.listing4.ListingExitEvent
import app.listing4.ListingScreenScope
import app.navigation3.TopBarState
import app.scaffold.ListingScaffold
import app.theme.AppTheme
import app.ui.chips.ScreenSubtitle
import app.ui.chips.ScreenTitle
import app.ui2.toggleRowWithText
import com.qxl.Client.R
import delivery2.DeliveryOption2
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/** The delivery step: its view model in the form's scope, the options, the form's bars and the step's exit. */
@Composable
fun ListingScreenScope.DeliveryScreen(isEditMode: Boolean, topBarState: TopBarState, bottomBarState: BottomBarState, onNext: () -> Unit, onBack: () -> Unit) {
    val parameters = remember(isEditMode) { { parametersOf(isEditMode) } }
    val viewModel = koinViewModel<DeliveryViewModel>(scope = LocalKoinScopeProvider.current!!.scope, parameters = parameters)
    val viewState = viewModel.stateFlow.collectAsState()
    LaunchedEffect(true) { viewModel.trackScreenViewed() }
    ListingScaffold(snackBarHostState, viewState.value, null) { content ->
        ListingTopBar(this, topBarState) { viewModel.onBack() }
        val bottomBar = listingBottomBar(this, bottomBarState) { viewModel.submit() }
        LaunchedEffect(content.isReadyToSubmit()) { bottomBar.value = content.isReadyToSubmit() }
        DeliveryOptionsScreen(content, viewModel::select)
        ObserveEvent(content.pendingResult) { event ->
            when (event) {
                ListingExitEvent.Next -> onNext()
                ListingExitEvent.Back, ListingExitEvent.Exit -> onBack()
            }
        }
    }
}

@Composable
fun DeliveryOptionsScreen(
    viewState: DeliveryViewState?,
    onDeliveryChipSelected: ((DeliveryOption2) -> Unit)?,
) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ScreenTitle(
            modifier = Modifier
                .testTag("screen-title")
                .padding(horizontal = AppTheme.dimensions.spacings.dp12)
                .padding(top = AppTheme.dimensions.spacings.dp12),
            text = stringResource(R.string.LanbeRel_Delivery_ScreenTitle)
        )
        ScreenSubtitle(
            modifier = Modifier
                .testTag("screen-subtitle")
                .padding(top = AppTheme.dimensions.spacings.dp4, bottom = AppTheme.dimensions.spacings.dp20),
            text = stringResource(R.string.LanbeRel_Delivery_Subtitle)
        )
        // One row per option the stand-in offers (letters, parcels, pickup); the chosen one marked.
        viewState?.options?.forEachIndexed { index, option ->
            toggleRowWithText(option.label, Modifier.testTag("delivery-option-$index"), option == viewState.selected) {
                onDeliveryChipSelected?.invoke(option)
            }
        }
    }
}
