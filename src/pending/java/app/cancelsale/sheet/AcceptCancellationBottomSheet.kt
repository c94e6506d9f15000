/*
 * Renders a bottom sheet for accepting an order's buyer cancellation, backed by an
 * AcceptCancellationViewModel that Koin provides for the given orderId. The view model's state is
 * collected as AcceptCancellationUiData, which drives the content, and its event field is handed
 * to onEvent on every recomposition. Checkbox changes and the accept click go back to the view
 * model. Closing from the top bar or pressing cancel only hides the sheet through the caller's
 * coroutine scope. A Done event also hides the sheet, and ShowToast shows a short toast.
 */
package app.cancelsale.sheet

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
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.base.compose.Consumable
import app.cancelsale.sheet.AcceptCancellationEvent.Done
import app.cancelsale.sheet.AcceptCancellationEvent.ShowToast
import app.di.LocalScopeHolder
import ui.details.OrderSummaryContent
import app.theme.AppTheme
import app.theme.cardBackground
import app.ui2.Button
import app.ui2.OutlinedButton
import app.ui2.SectionDivider
import app.ui2.TopBarIcon
import ch.ricardo.shared.ui.model.composeText as asString
import com.qxl.Client.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AcceptCancellationBottomSheet(
    coroutineScope: CoroutineScope,
    sheetState: SheetState,
    orderId: String,
    ) {
    // Resolved from the Koin scope held by LocalScopeHolder, with orderId passed in as the view
    // model's parameter.
    val vm = koinViewModel<AcceptCancellationViewModel>(
        scope = LocalScopeHolder.current.scope,
        parameters = { parametersOf(orderId) },
    )
    // The sheet recomposes whenever the view model emits a new AcceptCancellationUiData.
    val viewState by vm.state.collectAsState()
    // Runs during composition, so it sees whatever event the latest state carries each time this
    // function recomposes.
    onEvent(
        viewState.event,
        sheetState,
    )

    Column(Modifier.fillMaxWidth()) {
        // hide() is a suspend call, hence the launch in the caller's scope; dismissing here does
        // not tell the view model anything.
        TopBarComponents(
            title = stringResource(R.string.OrderDetails_BuyerCancellation_Accept_Title),
            icon = TopBarIcon.CLOSE,
            onDismiss = { coroutineScope.launch { sheetState.hide() } },
        )
        Spacer(Modifier.height(AppTheme.dimensions.spacings.s2))
        // Cancel behaves like the close icon and only hides the sheet.
        AcceptCancellationContent(
            onCheckedChange = { vm.onCheckedChange(it) },
            onAccept = vm::onAcceptClicked,
            onCancel = { coroutineScope.launch { sheetState.hide() } },
            uiData = viewState,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AcceptCancellationContent(
    onCheckedChange: (Boolean) -> Unit,
    onAccept: () -> Unit,
    onCancel : () -> Unit,
    uiData: AcceptCancellationUiData,
    ) {
    // The tick lives here rather than in uiData and starts unticked; the view model learns of
    // changes only through onCheckedChange.
    val checked = remember { mutableStateOf(false) }
    Column(
        Modifier
            .background(MaterialTheme.colorScheme.background)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = AppTheme.dimensions.spacings.s2, vertical = AppTheme.dimensions.spacings.s1)
    ) {
        OrderSummaryContent(uiModel = uiData.orderUiModel)
        SectionDivider()
        Spacer(Modifier.height(AppTheme.dimensions.spacings.s2))
        Text(
            text = stringResource(R.string.OrderDetails_BuyerCancellation_Accept_Text),
            style = MaterialTheme.typography.headlineSmall,
        )

        Box(
            Modifier
                .padding(vertical = AppTheme.dimensions.spacings.s2)
                .background(MaterialTheme.colorScheme.cardBackground())
                .fillMaxWidth()
        ) {
            Column(Modifier.padding(AppTheme.dimensions.spacings.s2)) {
                Text(
                    text = stringResource(R.string.OrderDetails_BuyerCancellation_Accept_DetailsTitle),
                    style = MaterialTheme.typography.titleSmall,
                )
                // cancellationReason is a TextModel, turned into a string while composing.
                Text(
                    text = uiData.cancellationReason.asString(),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleSmall,
                )
                Spacer(Modifier.height(AppTheme.dimensions.spacings.s2))
                // The message is wrapped in literal double quotes, so an empty message renders as
                // two quote marks.
                Text(
                    text = "\"${uiData.cancellationMessage}\"",
                    style = MaterialTheme.typography.titleSmall,
                )
            }
        }

        SectionDivider()
        Spacer(Modifier.height(AppTheme.dimensions.spacings.s3))

        Row {
            // Checkbox without the minimum touch target padding
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                // The tick is flipped locally first and then reported to the caller;
                // uiData.checkboxEnabled set to false locks it.
                Checkbox(
                    checked = checked.value,
                    onCheckedChange = {
                        checked.value = it
                        onCheckedChange(it)
                    },
                    enabled = uiData.checkboxEnabled,
                )
            }
            Spacer(Modifier.width(AppTheme.dimensions.spacings.s1))
            Text(
                text = stringResource(R.string.OrderDetails_BuyerCancellation_Accept_Confirmation),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.titleSmall,
            )
        }

        Spacer(Modifier.height(AppTheme.dimensions.spacings.s2))
        // Enabled or disabled purely by uiData.acceptButton, which defaults to Disabled, so the
        // view model decides when accepting is possible.
        Button(state = uiData.acceptButton, onClick = onAccept)
        Spacer(Modifier.height(AppTheme.dimensions.spacings.s1))
        OutlinedButton(Modifier.fillMaxWidth(), uiData.cancelButton,  onCancel)
    }
}

/**
 * Composable because the toast needs LocalContext and stringResource, and hiding needs
 * LaunchedEffect.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun onEvent(
    event: Consumable<AcceptCancellationEvent>?,
    sheetState: SheetState,
) {
    // A null event gives null content and falls to the else branch, which does nothing.
    when (val content = event?.value) {
        is Done -> {
            // Keyed on the Consumable instance, so hide runs once per emitted event and is not
            // relaunched by recompositions that keep the same event.
            LaunchedEffect(event) {
                sheetState.hide()
            }
        }

        is ShowToast -> {
            // Uses the event's message resource; for example, ShowToast() built without arguments
            // shows ErrorState_500_Subtitle.
            Toast.makeText(LocalContext.current, stringResource(content.message), Toast.LENGTH_SHORT).show()
        }

        else -> Unit
    }
}
