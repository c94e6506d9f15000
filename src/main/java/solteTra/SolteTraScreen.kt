package solteTra

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui2.Button
import ch.ricardo.data.models.request.priceOffer.PriceOfferDecision
import ch.ricardo.shared.ui.model.composeText
import ch.ricardo.ui.product.makeOffer.solteTra.SolteTraArgs
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The seller's received price offer: who offers what, the time left, accept and decline. An accepted offer goes on
 * (onClose) to the accepted result, a declined one (onBack) to the declined result or closes the sheet. Written from
 * ReceivedPriceOfferDialog's call, on SolteTraViewModel.
 */
@Composable
fun SolteTraScreen(model: SolteTraArgs, onSelect: () -> Unit, onClose: () -> Unit, onBack: () -> Unit) {
    val viewModel: SolteTraViewModel = koinViewModel { parametersOf(model) }
    val state by viewModel.state.collectAsState()
    LaunchedEffect(Unit) { TrackSolteTraViewedCoroutine(viewModel)() }
    LaunchedEffect(state.navigation) {
        when (state.navigation?.consume()) {
            PriceOfferDecision.ACCEPTED -> onClose()
            PriceOfferDecision.REJECTED -> onBack()
            null -> Unit
        }
    }
    Column(Modifier.padding(16.dp)) {
        Text(model.priceOffer.offeror.nickname, Modifier.clickable(onClick = onSelect), style = MaterialTheme.typography.subtitle1)
        Text("CHF " + model.priceOffer.price.getCurrency().toFormattedString(), style = MaterialTheme.typography.h5)
        Text(state.remainingTime.composeText())
        state.error?.value?.let { Text(it.composeText()) }
        Button(Modifier.padding(top = 16.dp), buttonState = state.acceptCtaState) { viewModel.acceptButtonLazy.value }
        Button(Modifier.padding(top = 8.dp), buttonState = state.declineCtaState) { viewModel.declineButtonLazy.value }
    }
}
