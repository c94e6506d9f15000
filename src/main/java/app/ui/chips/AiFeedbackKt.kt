/*
 * Renders the AI text-generation controls for a section. AiFeedbackSection picks one view from the
 * current AiState: a generate button, an error view, a disabled "generating" button, or the
 * feedback row. The feedback row highlights the thumb that matches the current FeedbackRating and
 * adds an undo item and an info banner headed by the caller's text. None of these functions keeps
 * state; clicks only call the lambdas they are given, so the shown rating changes only when the
 * caller passes a new AiState. Spacing and icon sizes come from AppTheme.dimensions.
 */
package app.ui.chips

import androidx.compose.material.MaterialTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.warningBanner
import androidx.compose.material.Text
import androidx.compose.material.Icon
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import app.ui2.ButtonState
import app.ui2.InputStyle
import app.ui2.OutlinedButton
import app.listing3.FeedbackRating
import lanberel.AiState
import app.theme.dividerColor
import app.theme.disabledColor
import app.theme.AppTheme

@Composable
fun AiFeedbackSection(
    aiEnabled: AiState,
    textBlockHeader: String,
    onGenerate: () -> Unit,
    onThumbUp: () -> Unit,
    onThumbDown: () -> Unit,
    onUndo: () -> Unit
) {
    when (aiEnabled) {
        // Idle and Error both wire onGenerate, so a retry after an error fires the same callback
        // as the first generation.
        AiState.Idle -> AiGenerateButton(generating = false, onClick = onGenerate)
        is AiState.Error -> ErrorBanner(onClick = onGenerate)
        // No onClick is passed here, so the default empty lambda applies and the disabled button
        // reports nothing.
        AiState.Generating -> AiGenerateButton(generating = true)
        is AiState.Feedback -> FeedbackButtons(
            usefulness = aiEnabled.usefulness,
            onThumbUp = onThumbUp,
            onThumbDown = onThumbDown,
            onUndo = onUndo,
            textBlockHeader = textBlockHeader
        )
    }
}

/**
 * Maps the generating flag to a ButtonState. Both states share the Secondary style and the AI icon
 * and differ only in Disabled versus Enabled and in the title string.
 */
@Composable
fun AiGenerateButton(generating: Boolean, onClick: () -> Unit = {}) {
    val ctColor = AppTheme.dimensions
    val modifier = Modifier
        .padding(top = ctColor.spacings.medium)
        .fillMaxWidth(1f)

    val buttonState = when(generating) {
        true -> ButtonState.Disabled(
            title = ofStringRes(R.string.LanbeRel_AI_GeneratingCta),
            color = InputStyle.Secondary,
            icon = R.drawable.ic_ricardo_ai
        )
        false -> ButtonState.Enabled(
            title = ofStringRes(R.string.LanbeRel_AI_GenerateCta),
            color = InputStyle.Secondary,
            icon = R.drawable.ic_ricardo_ai
        )
    }

    // The test tag is added after the top padding and full width, so tests find the whole padded
    // button.
    OutlinedButton(
        modifier = modifier.testTag("ai-generate-button"),
        buttonState = buttonState,
        onClick = onClick
    )
}

/**
 * Stacks an enabled generate button above a warning banner with the error message, so the user can
 * retry straight from the error state.
 */
@Composable
fun ErrorBanner(onClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        AiGenerateButton(generating = false, onClick = onClick)
        warningBanner(text = stringResource(R.string.LanbeRel_AI_ErrorMessage))
    }
}

/**
 * usefulness decides which thumb is highlighted. For example, USEFUL gives the thumbs-up item the
 * filled icon and colors.primary, while thumbs-down stays outlined in onSurface. NOT_USEFUL does
 * the reverse, and any other rating leaves both outlined.
 */
@Composable
fun FeedbackButtons(
    usefulness: FeedbackRating,
    onThumbUp: () -> Unit,
    onThumbDown: () -> Unit,
    onUndo: () -> Unit,
    textBlockHeader: String
) {
    val ct = AppTheme.dimensions
    val colors = MaterialTheme.colors

    Column(
        modifier = Modifier
            .padding(top = ct.spacings.large)
            .fillMaxWidth(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween keeps the thumbs pair at the start and pushes the undo item to the far end
        // of the full-width row.
        Row(
            modifier = Modifier.fillMaxWidth(1f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                FeedbackItem(
                    icon = painterResource(
                        id = if (usefulness == FeedbackRating.USEFUL) R.drawable.thumbs_up_filled else R.drawable.thumbs_up
                    ),
                    text = stringResource(R.string.LanbeRel_AI_Feedback_Useful),
                    onClick = onThumbUp,
                    tint = if (usefulness == FeedbackRating.USEFUL) colors.primary else colors.onSurface
                )
                Spacer(Modifier.width(ct.spacings.itemGap))
                FeedbackItem(
                    icon = painterResource(
                        id = if (usefulness == FeedbackRating.NOT_USEFUL) R.drawable.thumbs_down_filled else R.drawable.thumbs_down
                    ),
                    text = stringResource(R.string.LanbeRel_AI_Feedback_Useless),
                    onClick = onThumbDown,
                    tint = if (usefulness == FeedbackRating.NOT_USEFUL) colors.primary else colors.onSurface
                )
            }

            // Undo is never highlighted; its icon and onSurface tint do not depend on usefulness.
            FeedbackItem(
                icon = painterResource(id = R.drawable.undo),
                text = stringResource(R.string.LanbeRel_AI_Feedback_Undo),
                onClick = onUndo,
                tint = colors.onSurface
            )
        }

        // Banner
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(top = ct.spacings.medium)
                .background(
                    color = MaterialTheme.colors.dividerColor(),
                    shape = MaterialTheme.shapes.large
                )
                .padding(ct.spacings.medium),
            horizontalAlignment = Alignment.Start
        ) {
            // In the enclosing banner Column, the top padding comes before background, so that gap
            // sits outside the shaded shape. The later medium padding is inside it and insets the
            // header and body text.
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(bottom = ct.spacings.small),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_ricardo_ai),
                    contentDescription = "AI",
                    modifier = Modifier.size(ct.sizes.iconSize),
                    tint = MaterialTheme.colors.secondaryVariant
                )
                Text(
                    text = textBlockHeader,
                    style = MaterialTheme.typography.subtitle1,
                    modifier = Modifier.padding(start = ct.spacings.small)
                )
            }
            // The body is a fixed string resource, while the header above comes from the caller.
            Text(
                text = stringResource(R.string.LanbeRel_AI_Banner_Text),
                style = MaterialTheme.typography.body2,
            )
        }
    }
}

/**
 * A clickable icon with a caption below it. clip comes before clickable, so the click ripple stays
 * inside the medium shape. clickable comes before padding, so the top padding is part of the tap
 * area. Only the icon uses tint; the caption always uses disabledColor, and the label text doubles
 * as the icon's contentDescription.
 */
@Composable
fun FeedbackItem(
    icon: Painter,
    text: String,
    onClick: () -> Unit,
    tint: Color
) {
    val dimens = MaterialTheme.colors
    val typo = MaterialTheme.typography
    val ct = AppTheme.dimensions

    Column(
        modifier = Modifier
            .clip(MaterialTheme.shapes.medium)
            .clickable(onClick = onClick)
            .padding(top = ct.spacings.itemGap),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = icon,
            contentDescription = text,
            modifier = Modifier
                .padding(bottom = ct.spacings.itemGap)
                .size(ct.sizes.iconSize),
            tint = tint
        )
        Text(
            text = text,
            color = dimens.disabledColor(),
            style = typo.caption
        )
    }
}
