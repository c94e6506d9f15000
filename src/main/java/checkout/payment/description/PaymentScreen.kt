/*
 * Builds the purchase payment screen. A view model comes from Koin with title and showConfetti as
 * parameters. Its view state drives the one-shot payment events and the choice between a content
 * and an error screen state, which is handed to ArticleScreen.
 */
package checkout.payment.description

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.checkout.ui.SubscribeToMessages
import app.common2.DefaultStores
import app.theme.AppTheme
import app.ui2.ErrorState
import article.compose.ArticleScreen
import article.compose.OneShotAction
import article.compose.PaymentScreenState
import com.qxl.Client.R
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf
import app.theme.disabledColor

/**
 * Shown in the animated section while the state is Unpaid, in the theme's disabled colour.
 */
@Composable
fun UnavailableSellerDetails() {
    Text(
        text = stringResource(R.string.Payment_Unavailable_Seller_Details_Title),
        modifier = Modifier.padding(top = AppTheme.dimensions.spacings.large, bottom = AppTheme.dimensions.spacings.medium),
        color = MaterialTheme.colors.disabledColor(),
        style = MaterialTheme.typography.subtitle2
    )
}

/**
 * title is the first Koin parameter and also the value later passed to onManagePurchase.
 */
@Composable
fun PaymentContent(title: String, showConfetti: Boolean, onClose: () -> Unit, onManagePurchase: (String) -> Unit) {
    val scope = DefaultStores.defaultStore.current.scope
    // The lambda is rebuilt only when showConfetti or title changes; it gives the Koin parameters (the order id,
    // then the paid flag).
    val parameters: ParametersDefinition = remember(showConfetti, title) { { parametersOf(title, showConfetti) } }
    val viewModel = koinViewModel<DescriptionPaymentScreenViewModel>(scope = scope, parameters = parameters)

    // The message subscription uses the Android context of the current composition.
    SubscribeToMessages(viewModel, LocalContext.current)

    // collectAsState recomposes this function on each new view state from the view model.
    val state = viewModel.viewState.collectAsState()
    val content = state.value.content
    val paymentEvent = content.paymentEvent
    // Remembered so runOnce gets the same closure until onManagePurchase or title changes.
    val onFinished = remember(onManagePurchase, title) { { onManagePurchase(title) } }

    // Completed (manage my purchase) opens purchase management for the title and Dismissed (continue
    // shopping) closes the screen. Any other event does nothing.
    when (paymentEvent) {
        is OneShotAction.Completed -> paymentEvent.runOnce(ManagePurchaseLambda(0, onFinished))
        is OneShotAction.Dismissed -> paymentEvent.runOnce { onClose() }
        else -> {}
    }

    // A non-null error replaces the whole screen with the error layout, whose retry calls the view
    // model; a null error builds the content layout.
    val viewState =
        when (val message = state.value.error) {
            // The content slot animates whenever state.value.content changes, for example from
            // Unpaid to Paid, and PaymentContentRenderer chooses the body.
            null -> PaymentScreenState.Content(
                navigationBarTitle = R.string.Checkout_Your_Purchase,
                showConfetti = content.showConfetti,
                loading = state.value.loading,
                articleCardModel = content.articleCardModel,
                primaryCta = content.primaryCtaModel,
                secondaryCta = content.secondaryCtaModel,
                closeFeature = onClose,
                content = { AnimatedContent(targetState = state.value.content) { PaymentContentRenderer(state)(this, it) } }
            )

            else -> PaymentScreenState.Error(
                navigationBarTitle = R.string.Checkout_Your_Purchase,
                retry = viewModel::retry,
                closeFeature = onClose,
                errorState = ErrorState.InternalServerError
            )
        }

    // Renders whichever screen state was chosen above.
    ArticleScreen(viewState)
}
