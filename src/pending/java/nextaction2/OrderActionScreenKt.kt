/*
 * Renders one order's next-action panel from the state of a NextActionViewModel obtained through
 * Koin. OrderActionScreen collects the view model's state flow and shows a confirmation dialog
 * whenever the content carries one. It slides the panel in while the state is content and fades it
 * out on ShowNothing. ActionContentLayout draws the title, subtitle, message, icon and up to two
 * buttons, and forwards clicks to the view model's primaryAction and secondaryAction.
 * ShowToastEffect consumes the state's one-time event and shows it as a short toast.
 */
package nextaction2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import android.widget.Toast
import app.base.compose.Consumable
import app.common2.DefaultStores.defaultStore as LocalKoinScopeProvider
import app.theme.backgroundColor
import app.theme.textSecondary
import app.ui2.Button
import app.ui2.OutlinedButton
import ch.ricardo.shared.ui.model.composeText as asString
import orderdetail.NextActionModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import ui.details.OrderNavigationHandler
import app.theme.AppTheme

@Composable
fun OrderActionScreen(
    orderId: String,
    orderNavigationHandler: OrderNavigationHandler
) {
    // The view model is resolved in the default store's scope, with orderId and the navigation
    // handler passed as its parameters.
    val viewModel = koinViewModel<NextActionViewModel>(
        scope = LocalKoinScopeProvider.current.scope,
        parameters = { parametersOf(orderId, orderNavigationHandler) }
    )
    // Each emission recomposes the screen. The dialog is drawn outside AnimatedVisibility, so it
    // follows the state directly and not the slide animation.
    val state by viewModel.stateFlow.collectAsState()
    (state as? NextActionState.NextActionContent)?.confirmationDialogUiModel?.let { dialogOptions ->
        ConfirmationDialog(
            confirmationDialogUiModel = dialogOptions
        )
    }

    // An initialOffsetY of { it } starts the panel one full height below its place, so a 200px
    // panel enters from 200px down.
    AnimatedVisibility(
        visible = state is NextActionState.NextActionContent,
        enter = slideInVertically(initialOffsetY = { it }),
        exit = fadeOut()
    ) {
        // During the exit fade this block still recomposes after the state has become ShowNothing.
        // The cast then yields null and the block returns, drawing nothing.
        val content = state as? NextActionState.NextActionContent ?: return@AnimatedVisibility
        // The toast effect sits inside the visible content, so an event is only consumed while the
        // panel is shown.
        ShowToastEffect(event = content.event)
        ActionContentLayout(
            primaryAction = viewModel::primaryAction,
            secondaryAction = viewModel::secondaryAction,
            nextActionModel = content.nextActionModel
        )
    }
}

@Composable
fun ActionContentLayout(
    primaryAction: () -> Unit,
    secondaryAction: () -> Unit,
    nextActionModel: NextActionModel
) {
    // animateContentSize animates the box when optional rows or buttons appear or vanish between
    // model updates.
    Box(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .animateContentSize()
    ) {
        Column(modifier = Modifier.padding(top = AppTheme.dimensions.spacings.large)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = AppTheme.dimensions.spacings.medium)
                    .padding(horizontal = AppTheme.dimensions.spacings.large),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // weight(1f) gives the text column the width left over beside the icon.
                Column(modifier = Modifier.weight(1f)) {
                    // A title resource of 0 means there is no title
                    nextActionModel.title.takeIf { it != 0 }?.let {
                        Text(
                            text = stringResource(id = nextActionModel.title),
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                    // An empty subtitle is skipped, and only non-empty text is resolved to a
                    // string.
                    nextActionModel.subtitle.takeIf { !it.isEmpty() }?.let {
                        Text(
                            text = nextActionModel.subtitle.asString(),
                            color = MaterialTheme.colorScheme.textSecondary,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    // The message is drawn only when non-null, with extra top spacing below the
                    // title and subtitle.
                    nextActionModel.message?.let {
                        Text(
                            text = it,
                            modifier = Modifier.padding(top = AppTheme.dimensions.spacings.medium),
                            color = MaterialTheme.colorScheme.textSecondary,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
                // The icon is optional, has no content description and is centred vertically
                // beside the text.
                nextActionModel.icon?.let {
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.CenterVertically)
                    )
                }
            }
            Column(modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacings.medium)) {
                // Each button appears only if its CTA model exists, and its click goes to the
                // matching view model method.
                nextActionModel.primaryAction?.let { nextActionCtaModel ->
                    Button(
                        modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.medium),
                        buttonState = nextActionCtaModel.buttonState,
                        onClick = primaryAction
                    )
                }
                nextActionModel.secondaryAction?.let { nextActionCtaModel ->
                    OutlinedButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = AppTheme.dimensions.spacings.medium),
                        buttonState = nextActionCtaModel.buttonState,
                        onClick = secondaryAction
                    )
                }
                Spacer(modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.small))
            }
        }
    }
}

/**
 * consume() is called on every composition that has a non-null event. A toast appears only when it
 * returns a ShowToast, and null or any other result does nothing.
 */
@Composable
internal fun ShowToastEffect(event: Consumable<NextActionEvent>?) {
    when (val consumed = event?.consume()) {
        is NextActionEvent.ShowToast -> {
            // The parameterised text is resolved during composition, then shown for
            // Toast.LENGTH_SHORT.
            Toast.makeText(LocalContext.current, consumed.toastMessage.asString(), Toast.LENGTH_SHORT).show()
        }

        else -> {}
    }
}
