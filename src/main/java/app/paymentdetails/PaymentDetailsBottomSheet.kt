/*
 * Renders the payment-details bottom sheet: a header whose icon hides the sheet, then content that
 * animates between a retry button, a shimmer placeholder and a list of copyable cards as the view
 * model's state changes. The view model comes from the screen's Koin scope with orderId as its
 * parameter, and collecting its state flow recomposes the content on each new state.
 * PaymentDetailsItems and LoadingPlaceholder use the same title text, style and horizontal
 * padding. Retry calls loadPaymentDetails again on the caller's coroutine scope. That call never
 * sets LoadingState first, so the retry button stays on screen until the request finishes.
 */
package app.paymentdetails

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.material.Text
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.MaterialTheme
import card.CopyableTextCard
import app.ui.CopyableTextCardModel
import com.qxl.Client.R
import app.common2.DefaultStores.defaultStore as LocalKoinScopeHolder
import app.ui2.BottomSheetHeader
import app.ui2.SheetHeaderIcon as HeaderIcon
import app.ui2.shimmerWithDefaults
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.res.stringResource
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.theme.AppTheme
import app.theme.textColor
import androidx.compose.foundation.layout.Box
import app.ui2.RetryButton
import kotlinx.coroutines.launch
import androidx.compose.ui.unit.dp

/**
 * Full-width column with a header whose action hides the sheet, a spacer, then content chosen from
 * the view model's state. Fails if no LocalKoinScopeHolder (the screen's Koin scope) is provided.
 */
@Composable
fun PaymentDetailsBottomSheet(
    coroutineScope: kotlinx.coroutines.CoroutineScope,
    sheetState: ModalBottomSheetState,
    orderId: String,
) {
    val koinScope = LocalKoinScopeHolder.current.scope
    // orderId reaches the view model only through its parameters. The Koin scope comes from the
    // lookup above.
    val viewModel = koinViewModel<PaymentDetailsViewModel>(scope = koinScope, parameters = { parametersOf(orderId) })
    // collectAsState starts from the flow's current value and recomposes this sheet on each later
    // value. When a retry fails again, ErrorState is the same object, so the flow emits nothing
    // new.
    val state = viewModel.state.collectAsState()
    val fillWidthModifier = Modifier.fillMaxWidth(1.0f)

    Column(fillWidthModifier) {
    // The close action is built from coroutineScope and sheetState.
    BottomSheetHeader(
        title = stringResource(R.string.TorlaZo_Title),
        icon = HeaderIcon.CLOSE,
        onIconClick = { coroutineScope.launch { sheetState.hide() } },
    )
    // Separates the header from the animated content below it.
    Spacer(Modifier.height(AppTheme.dimensions.spacings.large))
    // Each of the three states has its content.
    AnimatedContent(state.value, label = "PaymentDetailsBottomSheetContent") { paymentDetailsState ->
        when (paymentDetailsState) {
            is PaymentDetailsState.ErrorState -> RetryButton(onClick = { coroutineScope.launch { viewModel.loadPaymentDetails(orderId) } })
            is PaymentDetailsState.LoadingState -> LoadingPlaceholder()
            is PaymentDetailsState.SuccessState -> PaymentDetailsItems(paymentDetailsState.paymentDetails)
        }
    }
    }
}

/**
 * Shows the title, then one CopyableTextCard per model, each followed by a small spacer. An empty
 * list shows only the title, and four models give four cards and four spacers.
 */
@Composable
fun PaymentDetailsItems(list: List<CopyableTextCardModel>) {
    val fillWidthModifier = Modifier.fillMaxWidth(1.0f)
    val verticalPadding = AppTheme.dimensions.spacings.small
    // Padding is applied before verticalScroll, so it stays outside the scrolling area instead of
    // scrolling with the cards.
    val scrollModifier = fillWidthModifier.padding(AppTheme.dimensions.spacings.large, verticalPadding)
        .verticalScroll(rememberScrollState())

    Column(scrollModifier) {
    val titleModifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.medium)
    val title = stringResource(R.string.Payment_Bank_TorlaZo_Title)
    val titleStyle = MaterialTheme.typography.subtitle2
    Text(title, titleModifier, MaterialTheme.colors.textColor(), style = titleStyle)
    for (detail in list) {
        CopyableTextCard(detail)
        Spacer(Modifier.height(AppTheme.dimensions.spacings.small))
    }
    }
}

/**
 * Stands in for PaymentDetailsItems while loading: the same title, then four shimmering 70dp rows
 * that match the four cards the mapper produces.
 */
@Composable
fun LoadingPlaceholder() {
        // This spacer sits beside the padded Column rather than inside it, so it adds space that
        // PaymentDetailsItems does not have.
        Spacer(Modifier.height(AppTheme.dimensions.spacings.large))
        val verticalPadding = AppTheme.dimensions.spacings.small
        val paddedModifier = Modifier.padding(AppTheme.dimensions.spacings.large, verticalPadding)

        Column(paddedModifier) {
        val titleModifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.medium)
        val title = stringResource(R.string.Payment_Bank_TorlaZo_Title)
        val titleStyle = MaterialTheme.typography.subtitle2
        Text(title, titleModifier, MaterialTheme.colors.textColor(), style = titleStyle)
        // Four placeholder rows
        repeat(4) {
            // The box is clipped before the shimmer is applied, so the shimmer is drawn inside the
            // small rounded shape.
            Box(
                Modifier.height(70.dp).fillMaxWidth(1.0f).clip(MaterialTheme.shapes.small).shimmerWithDefaults()
            )
            Spacer(Modifier.height(AppTheme.dimensions.spacings.small))
        }
        }
}
