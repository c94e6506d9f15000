/*
 * Renders a price breakdown card from a UiState, with shimmer placeholders while loading, an
 * animated error message, and a dialog opened from the TorvoTor info action. PriceBreakdownScreen
 * collects the presenter's state and passes each value to PriceBreakdownDetails.
 * PriceBreakdownDetails switches between the error content and PriceBreakdownContent.
 * PriceBreakdownContent remembers the last Success so the money guard row stays put during a
 * reload, and it reports info clicks upward so the details composable can open the dialog.
 */
package pricebreakdown

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTheme
import androidx.compose.ui.window.Dialog
import app.ui2.shimmer
import ch.ricardo.shared.ui.model.composeText
import ch.ricardo.shared.ui.model.composeTextOrEmpty
import com.qxl.Client.R

/**
 * The title row appears only when titleRes is given, and the money guard row animates in and out
 * between the shipping row and the total row.
 */
@Composable
fun PriceBreakdownContent(
    titleRes: Int?,
    state: UiState,
    onInfoClick: () -> Unit,
) {
    val isLoading = state is UiState.Loading
    // Null for every state other than Success, so each value text below falls back to an empty
    // string.
    val model = (state as? UiState.Success)?.model
    Column(
        modifier = Modifier
            .clip(MaterialTheme.shapes.medium)
            .background(AppColors.surfaceTint)
            .padding(AppTheme.dimensions.paddings.large)
    ) {
        if (titleRes != null) {
            Text(
                text = stringResource(titleRes),
                style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
            )
            Spacer(Modifier.height(AppTheme.dimensions.spacings.large))
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(
                text = model?.offerTypeLabel?.composeText() ?: "",
                modifier = Modifier.shimmer(isLoading, 150.dp)
            )
            Text(
                text = model?.price ?: "",
                modifier = Modifier.shimmer(isLoading, 60.dp),
                style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
            )
        }
        Spacer(Modifier.height(AppTheme.dimensions.spacings.small))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(
                text = composeTextOrEmpty(model?.shippingOptionLabel),
                modifier = Modifier.shimmer(isLoading, 135.dp)
            )
            Text(
                text = model?.shippingCost ?: "",
                modifier = Modifier.shimmer(isLoading, 45.dp),
                style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
            )
        }
        // Last successful state, used to keep the money guard row visible while reloading
        val stateSlot = remember { mutableStateOf<UiState.Success?>(null) }
        val showProtection = remember { mutableStateOf(false) }

        // Read before stateSlot is updated below, so this sees the previous Success. On a Loading
        // state the row stays if that earlier result had torvoTorAvailable, so a reload does not
        // collapse and re-expand it.
        val lastSuccess = stateSlot.value
        val wasMoneyGuarded = lastSuccess?.isMoneyGuarded == true
        // Example: a Success with isMoneyGuarded true followed by Loading gives true. A later
        // Error gives false unless the Error state itself reports isMoneyGuarded.
        val visible = state.isMoneyGuarded || (wasMoneyGuarded && state is UiState.Loading)
        AnimatedVisibility(visible = visible) {
            // TorvoTorVisibilityContent returns a lambda over the AnimatedVisibility scope, which
            // is invoked here with this; while loading, it receives a null model and isLoading
            // true.
            TorvoTorVisibilityContent(model, isLoading, onInfoClick)(this)
        }
        // Only Success is stored, so Loading and Error leave the earlier result in place for later
        // compositions.
        if (state is UiState.Success) {
            stateSlot.value = state
        }
        Spacer(Modifier.height(AppTheme.dimensions.spacings.large))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // Both texts align by first baseline, so the body label and the larger h6 total sit on
            // one text line.
            Text(
                text = stringResource(R.string.TorvoTor_BreakDown_PopUp_Total),
                modifier = Modifier.shimmer(isLoading).alignBy(FirstBaseline)
            )
            Text(
                text = model?.totalPrice ?: "",
                modifier = Modifier.shimmer(isLoading, 70.dp).alignBy(FirstBaseline),
                style = MaterialTheme.typography.h6
            )
        }
    }
}

@Composable
fun PriceBreakdownScreen(
    modifier: Modifier = Modifier,
    titleRes: Int? = null,
    presenter: PriceBreakdownPresenter,
) {
    // Each new emission from the StateFlow recomposes the details with that state.
    val collectAsState = presenter.state.collectAsState()
    val state = collectAsState.value
    PriceBreakdownDetails(modifier = modifier, titleRes = titleRes, state = state)
}

@Composable
fun PriceBreakdownDetails(
    modifier: Modifier,
    titleRes: Int?,
    state: UiState,
) {
    // Opens the about dialog when set. The content's info click sets it, and both dismiss and back
    // clear it.
    val isShownState = remember { mutableStateOf(false) }
    // Height in pixels from the content's last measurement. It is 0 before the first measure,
    // which sets no minimum height.
    val contentHeight = remember { mutableIntStateOf(0) }
    val error = state as? UiState.Error
    // The last measured content height keeps the box from collapsing while the content animates
    Box(
        modifier = modifier.defaultMinSize(
            minHeight = with(LocalDensity.current) { contentHeight.intValue.toDp() }
        ),
        contentAlignment = Alignment.Center
    ) {
        // The error content fades and expands in, then shrinks and fades out when the state leaves
        // Error.
        AnimatedVisibility(
            visible = error != null,
            enter = fadeIn() + expandVertically(),
            exit = shrinkVertically() + fadeOut()
        ) {
            // The content lambda is still composed during the exit animation, when error is
            // already null, so this check keeps a null from reaching ErrorMessageContent.
            if (error != null) {
                ErrorMessageContent(state = error)(this)
            }
        }
        // Remembered so that onSizeChanged gets the same callback instance on every recomposition.
        // Only the content box is measured, so the error view never changes the stored height.
        val onSizeChanged = remember { { size: IntSize -> contentHeight.intValue = size.height } }
        // Shown for Success and Loading. Any other state, Error included, runs the exit animation
        // while the minimum height keeps the box at its last measured size.
        AnimatedVisibility(
            visible = state is UiState.Success || state is UiState.Loading,
            modifier = Modifier.onSizeChanged(onSizeChanged)
        ) {
            PriceBreakdownContent(
                titleRes = titleRes, state = state, onInfoClick = { isShownState.value = true }
            )
        }
    }
    // The dialog sits outside the Box and is shown only while the flag is set.
    if (isShownState.value) {
        val onDismiss = remember { { isShownState.value = false } }
        Dialog(onDismiss) {
            app.about.aboutScreen(onBack = { isShownState.value = false })
        }
    }
}
