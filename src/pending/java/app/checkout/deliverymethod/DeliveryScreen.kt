/*
 * Shows the delivery-method part of checkout. ArticleDeliveryScreen gets a DeliveryMethodViewModel
 * from the default Koin scope, built from the article id and the shared CheckoutViewModel,
 * collects its state and passes it to DeliveryMethodSection. That section shows the chosen option,
 * with placeholders while the state is null. It adds a change button only when the state is
 * selectable, and an animated address block filled by AddressDetails for home delivery. User
 * actions leave through callbacks: onSelect gets CheckoutEvent.ChangeDeliveryMethod, and onEdit
 * goes down only for options with an editable address.
 */
package app.checkout.deliverymethod

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import app.theme.labelText
import com.qxl.Client.R
import gb.CheckoutEvent
import app.article.DeliveryAddress
import app.article.DeliveryOption
import app.article2.VerificationStatus
import app.common2.DefaultStores.defaultStore as LocalKoinScopeHolder
import address2.ShowValidationMessage
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.ui2.placeholder
import app.checkout.ui3.CheckoutViewModel

/**
 * Lists the caption, name, street and a "zipcode city" line, so zipcode 1234 and city Oslo give
 * "1234 Oslo". A null onEdit hides the edit button.
 */
@Composable
fun AddressDetails(
    address: DeliveryAddress.Delivery,
    status: VerificationStatus,
    onEdit: (() -> Unit)?
) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = AppTheme.dimensions.spacings.medium),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Column {
                Text(
                    text = stringResource(id = R.string.Checkout_DeliveryAddress),
                    color = MaterialTheme.colors.labelText,
                    style = MaterialTheme.typography.caption
                )
                Spacer(modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.small))
                Text(text = address.name, style = MaterialTheme.typography.body1)
                Text(text = address.street, style = MaterialTheme.typography.body1)
                Text(
                    text = "${address.zipcode} ${address.city}",
                    style = MaterialTheme.typography.body1
                )
            }

            // Callers pass null when the address cannot be edited, and SpaceBetween then leaves
            // the address column alone on the left.
            if (onEdit != null) {
                Button(onClick = onEdit) {
                    Text(text = stringResource(id = R.string.Checkout_DeliveryAddress))
                }
            }
        }

        // Only INVALID adds a validation message. UNKNOWN and every other status show nothing
        // extra.
        if (status == VerificationStatus.INVALID) {
            ShowValidationMessage(status)
        }
    }
}

@Composable
fun ArticleDeliveryScreen(
    articleId: String,
    onSelect: (CheckoutEvent) -> Unit,
    onEdit: () -> Unit
) {
    // Resolved first from the same scope so that this instance can be handed to the delivery view
    // model below.
    val checkoutViewModel: CheckoutViewModel = koinViewModel(
        scope = LocalKoinScopeHolder.current.scope
    )
    // The article id and the checkout view model reach the view model's Koin definition as
    // parameters in this order.
    val viewModel: DeliveryMethodViewModel = koinViewModel(
        scope = LocalKoinScopeHolder.current.scope,
        parameters = { parametersOf(articleId, checkoutViewModel) }
    )
    // Each new value of stateFlow recomposes this screen and goes straight to
    // DeliveryMethodSection.
    val state by viewModel.stateFlow.collectAsState()
    DeliveryMethodSection(state, onSelect, onEdit)
}

/**
 * A null state means loading. The empty default callbacks let callers that need no interaction
 * leave them out.
 */
@Composable
fun DeliveryMethodSection(
    state: DeliveryMethodUiState?,
    onSelect: (CheckoutEvent) -> Unit = {},
    onEdit: () -> Unit = {}
) {
    // Placeholders are shown while the state is still loading
    val isLoading = state == null
    Column {
        Text(
            text = stringResource(R.string.Checkout_DeliveryMethod),
            color = MaterialTheme.colors.labelText,
            style = MaterialTheme.typography.caption
        )

        // Extra top space comes before the option row only when the option is a pickup.
        if (state?.option?.address is DeliveryAddress.Pickup) {
            Spacer(modifier = Modifier.padding(top = AppTheme.dimensions.spacings.small))
        }

        Row(
            modifier = Modifier.fillMaxWidth().animateContentSize(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Column {
                Row {
                    // While state is null, ic_parcel and Shipping_Method_ParcelA are drawn under
                    // the placeholder, so the placeholder has a real shape to cover.
                    Icon(
                        painter = painterResource(id = state?.option?.icon ?: R.drawable.ic_parcel),
                        contentDescription = null,
                        modifier = Modifier.size(AppTheme.dimensions.sizes.iconSize).placeholder(isLoading)
                    )
                    Spacer(modifier = Modifier.padding(end = AppTheme.dimensions.spacings.small))
                    Text(
                        text = stringResource(id = state?.option?.title ?: R.string.Shipping_Method_ParcelA),
                        modifier = Modifier.placeholder(isLoading)
                    )
                }

                // The safe cast gives null for a Delivery address or a missing one, so the "pickup
                // in" line appears only for pickup options.
                val pickupAddress = state?.option?.address as? DeliveryAddress.Pickup
                if (pickupAddress != null) {
                    Spacer(modifier = Modifier.padding(top = AppTheme.dimensions.spacings.small))
                    Text(
                        text = stringResource(
                            R.string.Shipping_Method_Pickup_In,
                            pickupAddress.zipcode,
                            pickupAddress.city
                        ),
                        modifier = Modifier.padding(start = AppTheme.dimensions.spacings.extraLarge),
                        color = MaterialTheme.colors.labelText,
                        style = MaterialTheme.typography.body1
                    )
                }
            }

            // A null or non-selectable state gets a padded Spacer instead of the button, so the
            // right side still takes up room.
            if (state != null && state.selectable) {
                Button(onClick = { onSelect(CheckoutEvent.ChangeDeliveryMethod) }) {
                    Text(text = stringResource(R.string.Checkout_DeliveryMethod))
                }
            } else {
                Spacer(modifier = Modifier.padding(AppTheme.dimensions.spacings.large))
            }
        }

        Spacer(modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.medium))

        // Content animates whenever the address changes. A null or Pickup target draws nothing, so
        // moving from home delivery to pickup animates the address block away.
        AnimatedContent(targetState = state?.option?.address, label = "address-section") {
            if (it is DeliveryAddress.Delivery) {
                // Only WithEditableAddress options pass onEdit. Every other option passes null,
                // which hides AddressDetails' edit button.
                val editHandler = if (state?.option is DeliveryOption.WithEditableAddress) onEdit else null
                Column {
                    Divider(modifier = Modifier.fillMaxWidth())
                    Spacer(modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.medium))
                    // A missing status falls back to UNKNOWN, which AddressDetails does not flag.
                    AddressDetails(
                        address = it,
                        status = state?.option?.status ?: VerificationStatus.UNKNOWN,
                        onEdit = editHandler
                    )
                }
            }
        }
    }
}
