/*
 * Composable layouts for error and offline states. Each one stacks an illustration, a centered
 * title, a centered body text and a retry button in a full-size column. ErrorStateView picks a
 * layout from an ErrorState: the three fixed states go to OfflineStateContent with built-in
 * resources, and CustomError goes to ErrorStateContent with its own values. ErrorStateModelContent
 * takes resource ids and TextModel values instead of plain strings. Every layout uses the private
 * ErrorIcon, TitleText and BodyText helpers and the public RetryButton, which draws nothing when
 * its text is null.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppTheme
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText
import ch.ricardo.shared.ui.model.ofText
import com.qxl.Client.R

/**
 * Top-aligned layout used for ErrorState.CustomError. The retry button appears only when
 * showAction is true, and even then it is skipped if actionButtonText is null, because RetryButton
 * draws nothing for null text.
 */
@Composable
private fun ErrorStateContent(
    icon: Painter,
    title: String,
    description: String,
    showAction: Boolean,
    actionButtonText: String?,
    onRetry: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = AppTheme.dimensions.spacings.large,
                top = AppTheme.dimensions.spacings.extraLarge,
                end = AppTheme.dimensions.spacings.large
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ErrorIcon(icon)
        TitleText(title)
        BodyText(description)
        if (showAction) {
            RetryButton(actionButtonText, onClick = onRetry)
        }
    }
}

/**
 * Layout driven by resource ids and TextModel values, centered vertically by default and filled
 * with the theme background color. The retry button is always composed but shows only when
 * actionButtonRes is non-null. showAction does not hide the button; it is passed on as loading, so
 * true draws ButtonState.Loading and false draws ButtonState.Enabled.
 */
@Composable
fun ErrorStateModelContent(
    modifier: Modifier = Modifier,
    iconRes: Int,
    title: TextModel,
    description: TextModel,
    actionButtonRes: Int?,
    showAction: Boolean = false,
    verticalArrangement: Arrangement.Vertical = Arrangement.Center,
    onRetry: (() -> Unit)? = null
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colors.background, shape = RectangleShape)
            .padding(
                start = AppTheme.dimensions.spacings.large,
                end = AppTheme.dimensions.spacings.large
            ),
        verticalArrangement = verticalArrangement,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ErrorIcon(painterResource(iconRes))
        TitleText(title.composeText())
        BodyText(description.composeText())
        RetryButton(
            actionButtonText = if (actionButtonRes != null) stringResource(id = actionButtonRes) else null,
            loading = showAction,
            onClick = onRetry
        )
    }
}

/**
 * Maps an ErrorState to its layout. Each branch wraps the nullable onRetry in a non-null lambda,
 * so a null onRetry still gives a tappable button that does nothing when pressed.
 */
@Composable
fun ErrorStateView(
    errorState: ErrorState,
    onRetry: (() -> Unit)?
) {
    when (errorState) {
        is ErrorState.OfflineClock -> {
            // The two offline variants share one subtitle and differ only in illustration and
            // title.
            OfflineStateContent(
                icon = painterResource(id = R.drawable.state_offline_clock),
                title = stringResource(id = R.string.OfflineState_Title_TypeOne),
                subtitle = stringResource(id = R.string.OfflineState_Subtitle),
                onRetry = { onRetry?.invoke() }
            )
        }
        is ErrorState.OfflineCow -> {
            OfflineStateContent(
                icon = painterResource(id = R.drawable.state_offline_cow),
                title = stringResource(id = R.string.OfflineState_Title_TypeTwo),
                subtitle = stringResource(id = R.string.OfflineState_Subtitle),
                onRetry = { onRetry?.invoke() }
            )
        }
        is ErrorState.InternalServerError -> {
            OfflineStateContent(
                icon = painterResource(id = R.drawable.state_server_error),
                title = stringResource(id = R.string.ErrorState_500_Title),
                subtitle = stringResource(id = R.string.ErrorState_500_Subtitle),
                onRetry = { onRetry?.invoke() }
            )
        }
        is ErrorState.CustomError -> {
            // Only this branch lets the state choose its icon, texts and button label, and whether
            // the button shows. The label is resolved from actionButtonRes, so it is never null
            // here.
            ErrorStateContent(
                icon = painterResource(id = errorState.drawableRes),
                title = errorState.titleText,
                description = errorState.subtitleText,
                actionButtonText = stringResource(id = errorState.actionButtonRes),
                showAction = errorState.showActionButton,
                onRetry = { onRetry?.invoke() }
            )
        }
    }
}

/**
 * The default label is read from resources during composition, so callers that pass no text get
 * the common try-again label, while an explicit null renders nothing. A null onClick still renders
 * the button, but a tap has no effect.
 */
@Composable
fun RetryButton(
    actionButtonText: String? = stringResource(R.string.Common_TryAgain),
    loading: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    actionButtonText?.let { text ->
        Button(
            modifier = Modifier
                .padding(vertical = AppTheme.dimensions.spacings.medium),
            buttonState = if (loading) ButtonState.Loading(text.ofText()) else ButtonState.Enabled(text.ofText())
        ) {
            onClick?.let { it() }
        }
    }
}

/**
 * Top-aligned layout for the offline and server-error states. Unlike ErrorStateContent, it always
 * shows the retry button with the default label.
 */
@Composable
private fun OfflineStateContent(
    icon: Painter,
    title: String,
    subtitle: String,
    onRetry: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = AppTheme.dimensions.spacings.large,
                top = AppTheme.dimensions.spacings.extraLarge,
                end = AppTheme.dimensions.spacings.large
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ErrorIcon(icon)
        TitleText(title)
        BodyText(subtitle)

        RetryButton(onClick = onRetry)
    }
}

@Composable
private fun BodyText(text: String) {
    // Sits a small spacing below the title and is centered so that wrapped lines stay aligned
    // under the icon.
    Text(
        text = text,
        modifier = Modifier.padding(top = AppTheme.dimensions.spacings.small),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1
    )
}

@Composable
private fun ErrorIcon(icon: Painter) {
    // The null contentDescription marks the illustration as decorative for accessibility services,
    // and Color.Unspecified leaves the painter's own colors untinted.
    Icon(
        modifier = Modifier
            .size(size = AppTheme.dimensions.sizes.illustration),
        painter = icon,
        contentDescription = null,
        tint = Color.Unspecified
    )
}

@Composable
private fun TitleText(text: String) {
    // Uses a medium top spacing to separate the title from the illustration above it.
    Text(
        text = text,
        modifier = Modifier.padding(top = AppTheme.dimensions.spacings.medium),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h6
    )
}
