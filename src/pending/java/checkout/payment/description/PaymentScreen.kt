package checkout.payment.description

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.base.compose.ChipSection
import app.checkout.ui.SubscribeToMessages
import app.common2.DefaultStores
import app.theme.AppTheme
import app.ui.error.ErrorView
import article.compose.ArticleScreen
import article.compose.OneShotAction
import article.compose.PaymentScreenState
import app.callbacks.RetryActionRef
import com.qxl.Client.R
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.ParametersDefinition
import app.theme.disabledColor

@Composable
fun UnavailableSellerDetails() {
    Text(
        text = stringResource(R.string.Payment_Unavailable_Seller_Details_Title),
        modifier = Modifier.padding(top = AppTheme.dimensions.spacings.large, bottom = AppTheme.dimensions.spacings.medium),
        color = MaterialTheme.colors.disabledColor(),
        style = MaterialTheme.typography.subtitle2
    )
}

@Composable
fun PaymentContent(title: String, showConfetti: Boolean, onClose: () -> Unit, onManagePurchase: (String) -> Unit) {
    val scope = DefaultStores.defaultStore.current.scope
    // The lambda is rebuilt only when showConfetti or title changes. The cast works because it is
    // a Function0 that returns Koin parameters.
    @Suppress("UNCHECKED_CAST")
    val parameters = remember(showConfetti, title) { PaymentActionLambda(0, title, showConfetti) } as ParametersDefinition
    // The view model is resolved from the default store's scope, with the title and confetti flag
    // as parameters.
    val viewModel = koinViewModel<DescriptionPaymentViewModel>(scope = scope, parameters = parameters)

    SubscribeToMessages(viewModel, LocalContext.current)

    val state = viewModel.state.collectAsState()
    val content = state.value.content
    val paymentEvent = content.paymentEvent
    // This is remembered so that a callback passing the title stays the same across
    // recompositions.
    val onFinished = remember(onManagePurchase, title) { { onManagePurchase(title) } }

    // Completed closes the screen and Dismissed opens purchase management for the title. Any other
    // event does nothing.
    when (paymentEvent) {
        is OneShotAction.Completed -> paymentEvent.runOnce { onClose() }
        is OneShotAction.Dismissed -> paymentEvent.runOnce(ManagePurchaseLambda(0, onFinished))
        else -> {}
    }

    val viewState =
        when (val message = state.value.error) {
            null -> PaymentScreenState.ContentState(
                titleId = R.string.Checkout_Your_Purchase,
                showFireworks = content.showConfetti,
                loading = state.value.loading,
                artworkState = content.articleCardModel,
                primaryCta = content.primaryCtaModel,
                secondaryCta = content.secondaryCtaModel,
                onClose = onClose,
                content = { PaymentContentLambda(0, state)() }
            )

            else -> PaymentScreenState.ErrorState(
                titleId = R.string.Checkout_Your_Purchase,
                retryAction = RetryActionRef(viewModel),
                onSecondaryCtaClicked = onClose,
                errorState = if (message is ChipSection) ErrorView.Type.InternalServerError else ErrorView.Type.InternalServerError
            )
        }

    ArticleScreen(viewState)
}
