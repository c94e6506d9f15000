/*
 * Shows the listing form's price step, backed by a PriceViewModel taken from the form's Koin scope
 * with the edit-mode flag as its parameter. The outer composable reads the view model's state and
 * hands plain values and callbacks to a stateless inner PriceScreen, which lays out a title and
 * two PriceField inputs. Typing goes back through onFixedChange and onAuctionChange, and the bars
 * call back() and submit(). The navigation event that the view model puts into its state becomes
 * onNext or onBack.
 */
package price

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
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
import app.ui.chips.ScreenTitle
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText
import com.qxl.Client.R
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/** The price step: its view model in the form's scope, the fields, the form's bars and the step's exit. */
@Composable
fun ListingScreenScope.PriceScreen(isEditMode: Boolean, topBarState: TopBarState, bottomBarState: BottomBarState, onNext: () -> Unit, onBack: () -> Unit) {
    // The parameters lambda is kept across recompositions and rebuilt only when isEditMode
    // changes, so koinViewModel gets the same definition each time.
    val parameters = remember(isEditMode) { { parametersOf(isEditMode) } }
    // This must run under a LocalKoinScopeProvider; the !! throws if none is provided.
    val viewModel = koinViewModel<PriceViewModel>(scope = LocalKoinScopeProvider.current!!.scope, parameters = parameters)
    val viewState = viewModel.stateFlow.collectAsState()
    // Keyed on a constant, so the screen view is tracked once when this enters composition, not on
    // every recomposition.
    LaunchedEffect(true) { viewModel.trackScreenViewed() }
    ListingScaffold(snackBarHostState, viewState.value, null) { content ->
        ListingTopBar(this, topBarState) { viewModel.back() }
        val bottomBar = listingBottomBar(this, bottomBarState) { viewModel.submit() }
        // Re-runs each time isEnabled flips and copies it into the bottom bar, so Next is on only
        // while at least one field parses to a price.
        LaunchedEffect(viewModel.isEnabled.value) { bottomBar.value = viewModel.isEnabled.value }
        PriceScreen(
            auctionPrice = viewModel.auctionPrice.value,
            fixedPrice = viewModel.fixedPrice.value,
            auctionSupportingText = viewModel.auctionSupportingText.value,
            fixedSupportingText = viewModel.fixedSupportingText.value,
            onAuctionChange = viewModel::onAuctionChange,
            onFixedChange = viewModel::onFixedChange,
        )
        // In the view model shown, only submit sets Next, and only after both prices were saved;
        // Back and Exit both leave through onBack.
        ObserveEvent(content.navigationEvent) { event ->
            when (event) {
                ListingExitEvent.Next -> onNext()
                ListingExitEvent.Back, ListingExitEvent.Exit -> onBack()
            }
        }
    }
}

/**
 * Holds no state: the texts and fee lines come in as parameters, and each edit goes out through a
 * callback.
 */
@Composable
internal fun PriceScreen(
    auctionPrice: String,
    fixedPrice: String,
    auctionSupportingText: TextModel,
    fixedSupportingText: TextModel,
    onAuctionChange: (String) -> Unit,
    onFixedChange: (String) -> Unit,
) {
    // The column scrolls because the two price sections can exceed the screen height.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ScreenTitle(
            modifier = Modifier.padding(AppTheme.dimensions.spacings.screenEdge),
            text = stringResource(R.string.LanbeRel_Price_ScreenTitle)
        )
        // The fixed price is listed above the auction price, and the tag also names the fee line,
        // for example fixed-price-field-fee.
        PriceField("fixed-price-field", R.string.LanbeRel_Add_Price_Fixed_Header, fixedPrice, fixedSupportingText, onFixedChange)
        PriceField("auction-price-field", R.string.LanbeRel_Add_Price_Auction_Header, auctionPrice, auctionSupportingText, onAuctionChange)
    }
}

/**
 * One price input with its fee line. The decimal keyboard only shapes input, so any text still
 * reaches onChange and is parsed by the view model.
 */
@Composable
private fun PriceField(tag: String, label: Int, value: String, supportingText: TextModel, onChange: (String) -> Unit) {
    Column(Modifier.padding(horizontal = AppTheme.dimensions.spacings.screenEdge)) {
        OutlinedTextField(
            value = value,
            onValueChange = onChange,
            modifier = Modifier.testTag(tag),
            label = { Text(stringResource(label)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
        )
        // The fee for the price typed (or why there is none).
        if (value.isNotEmpty()) Text(supportingText.composeText(), Modifier.testTag("$tag-fee"))
    }
}
