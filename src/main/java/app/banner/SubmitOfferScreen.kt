/*
 * Connects the offer form to its Koin-provided view model. The view model's three state flows
 * drive what is shown, while the typed text lives in local Compose state and each edit is handed
 * on as raw text for parsing. A submission runs as a coroutine in the view model's scope. The
 * screen leaves through onOfferSubmitted once the view model publishes a consumable success.
 */
package app.banner

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.tracking.OfferTrackingEvent
import app.ui2.NavigationIconType
import app.ui2.TopBar
import ch.ricardo.shared.ui.model.composeText
import ch.ricardo.ui.product.makeOffer.submitOffer.SubmitOfferArgs
import com.qxl.Client.R
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import pricebreakdown.PriceBreakdownContent

/**
 * The offer form: the offered price (checked against the seller's minimum), the price breakdown with the delivery
 * and the buyer protection fee, and the submit button; a sent offer goes on to the result. Written from
 * SubmitOfferNavContent's call, on SubmitOfferViewModel and its pieces (NewOfferPriceHandler, CreatePriceOfferCoroutine).
 */
@Composable
fun SubmitOfferScreen(component: SubmitOfferArgs, onClose: () -> Unit, onOfferSubmitted: () -> Unit) {
    // The navigation args are passed as the Koin parameter of the view model.
    val viewModel: SubmitOfferViewModel = koinViewModel { parametersOf(component) }
    val state by viewModel.uiState.collectAsState()
    val price by viewModel.priceInput.collectAsState()
    val breakdown by viewModel.priceBreakdownPresenter.state.collectAsState()
    val text = remember { mutableStateOf("") }
    // Keyed on Unit, so the viewed event is sent once per entry into composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { viewModel.trackOfferEvent(OfferTrackingEvent.MakeAnOfferViewed) }
    // The effect restarts whenever a new success object arrives, and it navigates only when
    // consume() yields a value.
    LaunchedEffect(state.offerSubmitted) { state.offerSubmitted?.consume()?.let { onOfferSubmitted() } }
    Scaffold(topBar = { TopBar(title = stringResource(R.string.MakeAnOffer_Title), navigationIcon = NavigationIconType.CLOSE, onClick = onClose) }) { padding ->
        Column(Modifier.padding(padding).padding(16.dp)) {
            OutlinedTextField(
                value = text.value,
                onValueChange = { text.value = it; NewOfferPriceHandler(viewModel)(it) },
                label = { Text(stringResource(R.string.MakeAnOffer_Summary_Your_Offer)) },
            )
            state.validationError?.let { Text(it.composeText()) }
            state.errorMessage?.value?.let { Text(it.composeText()) }
            PriceBreakdownContent(null, breakdown) {}
            val option = viewModel.deliveryOptionPresenter.selectedOption
            // Enabled only with no submission running, no validation error, a parsed price and a
            // selected delivery option. The click rereads the price, and option!! depends on that
            // last condition.
            Button(
                enabled = !state.isLoading && state.validationError == null && price != null && option != null,
                onClick = {
                    val offer = price ?: return@Button
                    viewModel.viewModelScope.launch { CreatePriceOfferCoroutine(viewModel, offer, option!!)(this) }
                },
            ) { Text(stringResource(R.string.MakeAnOffer_SubmitCTA)) }
        }
    }
}
