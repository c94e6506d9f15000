/*
 * Builds a modal bottom sheet for declining a cancellation request on an order. showDeclineSheet
 * gets a DeclineCancellationViewModel for the order id from Koin and collects its uiState. It
 * passes that state and the view model's callbacks into DeclineContent, which shows the order
 * summary, the cancellation reason and message, a text field, a confirmation checkbox and two
 * buttons. The checkbox and the text field keep their own remembered state and report to the view
 * model only through callbacks. Each composition also hands uiState.event to onEvent, which
 * consumes it to show a toast or hide the sheet.
 */
package ui.cancelsale.decline

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import ch.ricardo.shared.ui.model.resolveText
import app.theme.AppTheme
import app.theme.secondaryBackground
import com.qxl.Client.R
import app.base.compose.Consumable
import ui.details.OrderItemSummary
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.ui2.BottomSheetHeader
import app.ui2.PrimaryButton
import app.ui2.SecondaryButton
import app.ui2.SectionDivider
import app.ui2.SheetHeaderIcon

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun showDeclineSheet(coroutineScope: kotlinx.coroutines.CoroutineScope, sheetState: ModalBottomSheetState, orderId: String) {
    // parametersOf(orderId) hands the order id to the Koin definition, so the view model is built
    // for this order; koinViewModel reuses the same instance across recompositions for the current
    // ViewModelStoreOwner.
    val viewModel = koinViewModel<DeclineCancellationViewModel> { parametersOf(orderId) }
    val uiState by viewModel.uiState.collectAsState()
    // Runs during composition, so each new uiState that carries an event gets that event handled
    // here before the content is drawn.
    onEvent(uiState.event, sheetState)
    Column(modifier = Modifier.fillMaxWidth()) {
        BottomSheetHeader(
            title = stringResource(id = R.string.OrderDetails_BuyerCancellation_Reject_Title),
            icon = SheetHeaderIcon.CLOSE,
            onIconClick = { coroutineScope.launch { sheetState.hide() } }
        )
        Spacer(Modifier.height(AppTheme.dimensions.spacings.medium))
        // The checkbox reports to onConfirmationCheckedChange, the primary button sends the typed
        // text to onDeclineClicked, and the secondary button calls onCancelClicked.
        DeclineContent(
            onCheckboxChange = viewModel::onConfirmationCheckedChange,
            onReasonChange = viewModel::onDeclineClicked,
            onDecline = viewModel::onCancelClicked,
            uiData = uiState
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DeclineContent(
    onCheckboxChange: (Boolean) -> Unit = {},
    onReasonChange: (String) -> Unit = {},
    onDecline: () -> Unit = {},
    uiData: DeclineCancellationUiData
) {

    // Both values survive recomposition but reset if the content leaves composition; the view
    // model never sees them except through the callbacks below.
    val checked = remember { mutableStateOf(false) }
    val reason = remember { mutableStateOf("") }

    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .background(MaterialTheme.colors.background)
            .padding(horizontal = AppTheme.dimensions.spacings.medium, vertical = AppTheme.dimensions.spacings.small)
    ) {
        OrderItemSummary(uiData.orderItem)
        SectionDivider()
        Box(
            modifier = Modifier
                .padding(vertical = AppTheme.dimensions.spacings.medium)
                .background(MaterialTheme.colors.secondaryBackground)
                .fillMaxWidth()
        ) {
            Column(modifier = Modifier.padding(AppTheme.dimensions.spacings.medium)) {
                Text(
                    stringResource(id = R.string.OrderDetails_BuyerCancellation_Reject_DetailsTitle),
                    style = MaterialTheme.typography.body1
                )
                // resolveText turns the cancellationReason model into display text, shown in bold
                // under the details title.
                Text(
                    resolveText(uiData.cancellationReason),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.body1
                )
                Spacer(Modifier.height(AppTheme.dimensions.spacings.medium))
                // The cancellation message is wrapped in literal quotation marks.
                Text("\"${uiData.cancellationMessage}\"", style = MaterialTheme.typography.body1)
            }
        }
        SectionDivider()
        Spacer(Modifier.height(AppTheme.dimensions.spacings.medium))
        Text(
            stringResource(id = R.string.OrderDetails_BuyerCancellation_Reject_Title),
            style = MaterialTheme.typography.h6
        )
        TextField(
            value = reason.value,
            onValueChange = { reason.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(id = R.string.OrderDetails_BuyerCancellation_Reject_Title)) }
        )
        Spacer(Modifier.height(AppTheme.dimensions.spacings.medium))
        SectionDivider()
        Spacer(Modifier.height(AppTheme.dimensions.spacings.large))
        Text(
            stringResource(id = R.string.OrderDetails_BuyerCancellation_Reject_NoteTitle),
            style = MaterialTheme.typography.h6
        )
        Spacer(Modifier.height(AppTheme.dimensions.spacings.small))
        Text(stringResource(id = R.string.OrderDetails_BuyerCancellation_Reject_NoteDetails))
        Spacer(Modifier.height(AppTheme.dimensions.spacings.medium))
        Row {
            // With enforcement turned off, the checkbox does not pad itself out to the minimum
            // touch-target size, so it sits flush next to its label.
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                Checkbox(
                    checked = checked.value,
                    onCheckedChange = {
                        checked.value = it
                        onCheckboxChange(it)
                    },
                    enabled = uiData.checkboxEnabled
                )
            }
            Spacer(Modifier.width(AppTheme.dimensions.spacings.small))
            Text(
                stringResource(id = R.string.OrderDetails_BuyerCancellation_Reject_Confirmation),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.body1
            )
        }
        Spacer(Modifier.height(AppTheme.dimensions.spacings.medium))
        // Confirms the decline with the reason typed into the text field.
        PrimaryButton(text = uiData.declineButton, onClick = { onReasonChange(reason.value) })
        Spacer(Modifier.height(AppTheme.dimensions.spacings.small))
        // Fills the width and calls onDecline with no arguments, so the typed reason is not sent
        // on this path.
        SecondaryButton(Modifier.fillMaxWidth(), uiData.cancelButton, onDecline)
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun onEvent(event: Consumable<DeclineEvent>?, sheetState: ModalBottomSheetState) {
    // The scope is bound to this call site in composition and is cancelled when onEvent leaves
    // composition.
    val scope = rememberCoroutineScope()
    // A null event skips consume() and takes the null branch, as does a null result from
    // consume(), so neither does anything.
    when (val dispatched = event?.consume()) {
        is DeclineEvent.ShowToast -> Toast.makeText(LocalContext.current, stringResource(id = dispatched.message), Toast.LENGTH_SHORT).show()
        // Launched in a scope that outlives later recompositions, so hide() starts once for each
        // consumed event and keeps running after the event is gone.
        DeclineEvent.Success -> scope.launch {
            sheetState.hide()
        }
        null -> Unit
    }
}
