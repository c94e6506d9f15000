/*
 * Renders an order overview as a fixed title above content that cross-fades between loaded, error
 * and loading states. OrderDetailsScreen gets a view model from Koin keyed by the order id,
 * collects its state flow and passes each value to PurchaseAnimatedContent, which chooses the
 * layout for that state. Every labelled row goes through InfoRow, which draws an icon, a muted
 * title and caller-supplied content. The loaded layout keeps a saveable expanded flag that reveals
 * the other party's details and contact buttons, which launch dial and mail activities through a
 * Context.
 */
package app.order.overview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.qxl.Client.R
import app.base.compose.LabeledIcon
import app.components.RoundIconButton
import app.theme.AppTheme
import app.theme.secondaryText
import app.order.overview.OverviewState.SuccessState
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Start inset for the view more/less toggle row in OrderDetailsSection.
 */
val HorizontalPadding = 31.dp

// Composables for order overview screen

@Composable
fun PurchaseAnimatedContent(
    titleRes: Int,
    state: OverviewState,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    Column {
        Text(
            text = stringResource(titleRes),
            style = MaterialTheme.typography.h6
        )
        // Only the part below the title animates: when a new state arrives, the old layout fades
        // out while the new one fades in.
        AnimatedContent(
            targetState = state,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "purchase_overview_animated_content_label"
        ) { targetState: OverviewState ->
            when (targetState) {
                is SuccessState -> {
                    // onConfirm becomes the click handler of the person button in ContactSection.
                    OrderDetailsSection(targetState, onConfirm)
                }
                OverviewState.ErrorState -> {
                    // The dismiss callback is what the refresh icon fires.
                    ErrorState(onDismiss)
                }
                OverviewState.Loading -> {
                    // While loading, the price and location titles show with empty spacers in
                    // place of their values.
                    PriceAndLocationRows()
                }
            }
        }
    }
}

@Composable
fun OrderDetailsScreen(orderId: String, onBack: () -> Unit) {
    // parametersOf hands the order id to the Koin definition, and koinViewModel scopes the
    // instance to the current ViewModelStoreOwner, so recompositions reuse the same view model.
    val viewModel: PurchaseOverviewViewModel = koinViewModel(parameters = { parametersOf(orderId) })
    // Every new emission from the state flow triggers a recomposition with the new value.
    val state by viewModel.state.collectAsState()

    PurchaseAnimatedContent(
        titleRes = viewModel.titleProvider.titleRes(),
        state = state,
        onDismiss = {
            viewModel.dismiss()
        },
        onConfirm = onBack
    )
}

@Composable
fun OrderDetailsSection(model: SuccessState, onUserClick: () -> Unit) {
    val priceOverviewModel = model.priceSectionModel
    // rememberSaveable keeps the expanded flag across configuration changes and saved-state
    // restoration; the section starts collapsed.
    val isExpanded = rememberSaveable { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxWidth()) {
        InfoRow(R.drawable.overview_icon_price, priceOverviewModel.title) {
            Text(text = priceOverviewModel.priceText)
        }
        // The location row appears only when addressModel is non-null; the inner read goes back to
        // the same property, and orEmpty gives an empty string if that read is null.
        model.addressModel?.let { address ->
            InfoRow(R.drawable.overview_icon_location, address.title) {
                Text(text = model.addressModel?.addressText.orEmpty())
            }
        }

        // Called fully qualified so the ColumnScope overload is not picked
        androidx.compose.animation.AnimatedVisibility(visible = isExpanded.value) {
            // Text details and contact buttons sit in one column, so they show and hide together.
            Column {
                OrderTextDetails(model.otherPartyModel)
                // LocalContext.current is read here so ContactSection's click lambdas can start
                // activities.
                ContactSection(LocalContext.current, model.otherPartyModel, onUserClick)
            }
        }

        Row(
            modifier = Modifier.padding(
                start = HorizontalPadding,
                bottom = AppTheme.dimensions.spacings.large
            )
        ) {
            // The label reads ViewLess while expanded and ViewMore while collapsed; each tap flips
            // the flag, which drives the AnimatedVisibility above.
            LabeledIcon(
                label = stringResource(
                    id = if (isExpanded.value) {
                        R.string.OrderDetailsPage_ViewLess
                    } else {
                        R.string.OrderDetailsPage_ViewMore
                    }
                ), onClick = {
                    isExpanded.value = !isExpanded.value
                }
            )
        }
    }
}

@Composable
fun ErrorState(onRetry: () -> Unit) {
    Column {
        // The retry button has no content description.
        InfoRow(R.drawable.tmp_navigation_icon_redo_relist, R.string.ErrorState_500_Title) {
            IconButton(onClick = onRetry) {
                Icon(
                    imageVector = Icons.Filled.Refresh,
                    contentDescription = null
                )
            }
        }
    }
}

@Composable
fun PriceAndLocationRows() {
    // Size of the empty spacer shown in place of each value while data loads.
    val placeholderSize = 6.dp
    Column(Modifier.fillMaxWidth()) {
        InfoRow(R.drawable.overview_icon_price, R.string.Checkout_Price) {
            Spacer(Modifier.size(placeholderSize))
        }
        InfoRow(
            iconId = R.drawable.overview_icon_location,
            titleId = R.string.Payment_Pickup_Address_Title,
        ) {
            Spacer(Modifier.size(placeholderSize))
        }
    }
}

@Composable
fun InfoRow(
    @DrawableRes iconId: Int,
    @StringRes titleId: Int,
    content: @Composable () -> Unit
) {
    // Medium space above each row and small space below it; the icon sits left of a column holding
    // the title and the content.
    Row(
        modifier = Modifier
            .padding(
                top = AppTheme.dimensions.spacings.medium,
                bottom = AppTheme.dimensions.spacings.small
            )
    ) {
        Icon(
            painter = painterResource(iconId), contentDescription = null,
            modifier = Modifier.padding(end = AppTheme.dimensions.spacings.small)
        )
        Column {
            Text(
                text = stringResource(id = titleId),
                modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.small),
                color = MaterialTheme.colors.secondaryText,
                style = MaterialTheme.typography.body1
            )

            // Caller content is drawn under the title, inside the same column.
            content()
        }
    }
}

@Composable
fun ContactSection(context: Context, model: OtherPartySectionModel, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(top = AppTheme.dimensions.spacings.extraSmall)
    ) {
        // The person button ignores the model and only runs the caller's callback.
        RoundIconButton(
            painter = rememberVectorPainter(Icons.Filled.Person),
            onClick = onClick
        )
        Spacer(
            modifier = Modifier.size(AppTheme.dimensions.spacings.small)
        )

        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and places no
        // call, so no call permission is needed.
        RoundIconButton(
            painter = rememberVectorPainter(Icons.Filled.Phone),
            onClick = {
                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.phoneNumber)))
            }
        )
        Spacer(
            modifier = Modifier.size(AppTheme.dimensions.spacings.small)
        )

        RoundIconButton(
            painter = rememberVectorPainter(Icons.Filled.Email),
            onClick = {
                try {
                    // ACTION_SENDTO with a mailto: URI lets only apps that handle that scheme
                    // respond; if none is installed, the exception is caught and the tap does
                    // nothing.
                    context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + model.email)))
                } catch (e: ActivityNotFoundException) {
                    // No app on the device can handle the mail intent; nothing to open.
                }
            }
        )
    }
}

@Composable
fun OrderTextDetails(model: OtherPartySectionModel) {
    // Name, phone and email are shown as given, one line each, in that order.
    Column {
        Text(
            text = model.name,
        )
        Text(
            text = model.phoneNumber,
        )
        Text(
            text = model.email,
        )
    }
}
