/*
 * Compose UI for picking a delivery method for an article. ArticleScreen gets two view models from
 * Koin and collects the delivery view model's state. It shows a centred spinner while loading and
 * DeliveryMethodsSection once content arrives. TitledSection is the shared layout of an icon, a
 * title row and optional content below it. LabeledSection and LabeledSectionWithAction wrap it
 * with a pickup store header or an animated delivery block, and an enabled flag decides between
 * toggle-style and disabled-style rows.
 */
package app.article

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.checkout.ui3.CompletionViewModel
import app.ui2.ToggleRows
import app.article2.VerificationStatus
import com.qxl.Client.R
import androidx.compose.ui.graphics.Color
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.theme.disabledColor
import app.theme.AppTheme

@Composable
fun TitledSection(
    modifier: Modifier = Modifier,
    icon: Int,
    title: String,
    subtitle: String = "",
    isBold: Boolean,
    isEnabled: Boolean = true,
    content: @Composable (() -> Unit)? = null

) {
    // Color.Unspecified makes Icon draw the painter untinted; when disabled, the theme's
    // disabledColor greys the icon to match the disabled row.
    val color =
        if (isEnabled) Color.Unspecified else MaterialTheme.colorScheme.disabledColor()
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,

        ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,

            ) {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.padding(end = AppTheme.dimensions.spacings.medium),
                tint = color
            )
            // Enabled rows pass isBold to toggleRowWithText. Disabled rows drop isBold and pass
            // selected = false and no click handler, so they cannot be tapped.
            if (isEnabled) {
                ToggleRows.toggleRowWithText(
                    title, subtitle = subtitle, isBold = isBold
                )
            } else {
                ToggleRows.disabledRowWithText(
                    title = title, subtitle = subtitle, selected = false, onClick = null
                )
            }
        }
        // Content sits under the icon row in the same column, aligned to the start; when content
        // is null, only the row is drawn.
        content?.invoke()
    }
}

@Composable
fun DeliveryMethodsSection(
    deliveryMethods: List<DeliveryOption2>,
    isEnabled: Boolean,
    onMethodSelected: (DeliveryOption2) -> Unit,
    onRetry: () -> Unit,
    onDismiss: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = stringResource(R.string.Checkout_DeliveryMethod),
            modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.medium),
            color = MaterialTheme.colorScheme.disabledColor(),
            style = MaterialTheme.typography.bodySmall
        )
        LazyColumn(verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.medium)) {
            // This runs inside LazyColumn's LazyListScope block rather than a composable context,
            // so it adds list items there. spacedBy puts a medium spacing between each pair of
            // them.
            DeliveryMethodsContent(
                deliveryMethods = deliveryMethods,
                onMethodSelected = onMethodSelected,
                onRetry = onRetry,
                isEnabled = isEnabled,
                onDismiss = onDismiss,
                )

        }}
}
@Composable
fun ArticleScreen(
    articleId: String,
    onDismiss: () -> Unit,
    onRetry: () -> Unit
) {
    // The articleId and completion view model parameters are used only when Koin first creates the
    // delivery view model. An existing instance in the same ViewModelStoreOwner is reused and
    // keeps its original articleId.
    val completionViewModel = koinViewModel<CompletionViewModel>()
    val deliveryMethodViewModel = koinViewModel<DeliveryMethodViewModel>(
        parameters = { parametersOf(articleId, completionViewModel) }
    )
    val deliveryMethodsState by deliveryMethodViewModel.uiState.collectAsState()
    // Only Loading and Content are handled; any other state draws nothing.
    when (deliveryMethodsState) {
        is DeliveryMethodsState.Loading -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }

        is DeliveryMethodsState.Content -> {

            // The explicit cast is needed because deliveryMethodsState is a delegated property, so
            // Kotlin cannot smart-cast it after the is check.
            val contentState = deliveryMethodsState as DeliveryMethodsState.Content
            // torvoTorEligible from the content state becomes isEnabled. A picked method goes
            // straight to selectDeliveryMethod through the method reference.
            DeliveryMethodsSection(
                deliveryMethods = contentState.deliveryMethods,
                onMethodSelected = deliveryMethodViewModel::selectDeliveryMethod,
                onRetry = onRetry,
                isEnabled = contentState.torvoTorEligible,
                onDismiss = onDismiss
            )

            }

    }
}
@Composable
fun LabeledSection(modifier: Modifier,
                    title: String,
                    address: DeliveryAddress.Pickup,
    subtitle: String,
    isBold: Boolean,
    icon: Int){
    // Positional arguments fill modifier, icon, title and subtitle in TitledSection's order.
    // isEnabled keeps its default of true, and PickupStoreHeader draws the pickup address below
    // the row.
    TitledSection(
        modifier,
        icon,
        title,
        subtitle,
        isBold = isBold,
        content = { PickupStoreHeader(address) }
    )
}
@Composable
fun LabeledSectionWithAction(modifier: Modifier,
                             title: String,
                             subtitle: String,
                             address:  DeliveryAddress.Delivery,
                             cost: String,
                             isVisible: Boolean,
                             expanded: Boolean,
                             onChangeClick: () -> Unit,
                             status: VerificationStatus,
                             icon: Int){
    // Here cost fills TitledSection's subtitle slot, and subtitle becomes the animated section's
    // title. isVisible both bolds the title and controls whether the delivery block is shown.
    TitledSection(
        modifier,
        icon,
        title,
        cost,
        isBold = isVisible,
        content = { AnimatedDeliverySection(
            visible = isVisible,
            status,
            delivery = address,
            title = subtitle,
            expanded = expanded,
            onChangeClick = onChangeClick,
        )}
    )


}
