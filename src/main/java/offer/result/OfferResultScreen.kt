/*
 * Shows the outcome of an offer as a centred column: an illustration, a title, a message and one
 * action button, all read from an OfferResultUiModel. OfferResultRoute gets an
 * OfferResultViewModel from Koin, passing the result type as a constructor parameter. It then
 * hands that view model's fixed ui model to OfferResultScreen, which holds no state of its own.
 * The button's click goes straight to the caller's onAction, so what happens next is decided
 * outside these composables.
 */
package offer.result

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppTheme
import app.ui2.Button
import ch.ricardo.shared.ui.model.composeText
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
internal fun OfferResultScreen(
    model: OfferResultUiModel,
    modifier: Modifier,
    onAction: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxSize().padding(AppTheme.dimensions.spacings.extraLarge),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription marks the illustration as decorative, so accessibility
        // services skip it.
        Image(
            painter = painterResource(id = model.illustration),
            contentDescription = null
        )

        // Only the title gets extra horizontal padding, which narrows the width it can wrap
        // within.
        Text(
            text = model.title.composeText(),
            modifier = Modifier
                .padding(top = AppTheme.dimensions.spacings.large)
                .padding(horizontal = AppTheme.dimensions.spacings.xxLarge),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )

        Text(
            text = model.message.composeText(),
            modifier = Modifier.padding(top = AppTheme.dimensions.spacings.xxLarge),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )

        // Together with the button's top padding, this leaves a gap of xxLarge plus medium between
        // the message and the button.
        Spacer(Modifier.height(AppTheme.dimensions.spacings.xxLarge))

        // The label and enabled state come entirely from model.ctaState.
        Button(
            modifier = Modifier.padding(top = AppTheme.dimensions.spacings.medium),
            buttonState = model.ctaState,
            onClick = onAction
        )
    }
}

@Composable
internal fun OfferResultRoute(
    args: OfferResultType,
    modifier: Modifier,
    onAction: () -> Unit
) {
    // parametersOf(args) supplies the result type to the view model's constructor through Koin's
    // parameter injection.
    val viewModel: OfferResultViewModel = koinViewModel {
        parametersOf(args)
    }
    OfferResultScreen(
        model = viewModel.uiModel,
        modifier = modifier,
        onAction = onAction
    )
}
