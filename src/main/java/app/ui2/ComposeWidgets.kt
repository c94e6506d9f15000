/*
 * Material 3 composables that apply the app's theme sizes and colors to icons, captions, badges,
 * chips and an action button. Most of them run inside AppTheme.ThemeContent, set a fixed chip
 * height and use animateContentSize, so a chip changes width smoothly when its content changes.
 * ToggleChip and SelectableChip share chipColors and chipBorder, so both look the same when
 * selected, unselected or disabled. Caption and CountBadge share labelTextStyle.
 */
package app.ui2

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Badge
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.InputChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SelectableChipColors
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppColors
import app.theme.AppTheme
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText

@Composable
fun LabeledIcon(modifier: Modifier = Modifier, icon: Painter, contentDescription: String?) {
    // The caller's modifier comes before the size in the chain, so a size the caller sets there
    // constrains the theme icon size.
    Icon(icon, contentDescription, modifier.size(AppTheme.dimensions.sizes.iconSize))
}

@Composable
fun Iconbutton(modifier: Modifier, icon: Painter, model: TextModel, onClick: () -> Unit) {
    AppTheme.ThemeContent {
        IconButtonContent(modifier, icon, model, onClick)
    }
}

@Composable
fun Caption(text: String) {
    // widthIn sets a minimum width and wrapContentWidth centers the text inside it, so a short
    // caption sits centered in at least labelMinWidth. textAlign also centers each line of wrapped
    // text.
    Text(
        text,
        Modifier
            .widthIn(min = AppTheme.dimensions.sizes.labelMinWidth)
            .wrapContentWidth(Alignment.CenterHorizontally),
        textAlign = TextAlign.Center,
        style = labelTextStyle()
    )
}

@Composable
fun Chip(
    modifier: Modifier = Modifier,
    text: TextModel = TextModel.Empty,
    leadingIcon: Painter?,
    trailingText: TextModel? = null,
    count: Int? = null,
    onClick: () -> Unit,
) {
    AppTheme.ThemeContent {
        // Keeps the last non-null icon so it is still available while it disappears
        val iconState = remember { mutableStateOf(leadingIcon) }
        // The elvis keeps the last non-null icon. If the chip is first shown with icon A and later
        // with null, iconState still holds A, while leadingIcon itself is null. This runs on every
        // recomposition, so any new non-null icon replaces the old one at once.
        iconState.value = leadingIcon ?: iconState.value
        // The height is fixed at chipHeight, so only the width changes. animateContentSize then
        // animates that width as the icon, count or trailing text appears or goes.
        TextButton(
            modifier = modifier.height(AppTheme.dimensions.sizes.chipHeight).animateContentSize(),
            colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.onSurface),
            shape = AssistChipDefaults.shape,
            border = BorderStroke(AppTheme.dimensions.sizes.borderWidth, MaterialTheme.colorScheme.outlineVariant),
            contentPadding = PaddingValues(horizontal = AppTheme.dimensions.spacings.chipHorizontal),
            onClick = onClick,
        ) {
            // Both the current leadingIcon and the remembered iconState are passed on, so the
            // content can tell whether an icon is present now and still has an icon to draw.
            OutlinedButtonContent(leadingIcon, text, count, iconState, trailingText)
        }
    }
}

@Composable
fun CountBadge(count: Int) {
    // requiredHeight keeps the badge at iconSize even under tighter constraints. The minimum width
    // makes a one-digit count at least square, and a count such as 128 makes it wider.
    Badge(
        Modifier
            .requiredHeight(AppTheme.dimensions.sizes.iconSize)
            .widthIn(min = AppTheme.dimensions.sizes.iconSize)
            .animateContentSize(),
        containerColor = MaterialTheme.colorScheme.primary,
    ) {
        Text(
            count.toString(),
            color = MaterialTheme.colorScheme.onPrimary,
            style = labelTextStyle()
        )
    }
}

@Composable
fun ToggleChip(
    modifier: Modifier = Modifier,
    text: TextModel,
    enabled: Boolean = true,
    selected: Boolean = false,
    leadingIcon: Painter? = null,
    leadingText: TextModel? = null,
    trailingIcon: Painter? = null,
    trailingText: TextModel? = null,
    onClick: () -> Unit,
) {
    AppTheme.ThemeContent {
        // Keep the last non-null icons so they are still available while they disappear
        val trailingIconState = remember { mutableStateOf(trailingIcon) }
        // Trailing and leading icons each keep their own remembered value, so removing one has no
        // effect on the other.
        trailingIconState.value = trailingIcon ?: trailingIconState.value
        val leadingIconState = remember { mutableStateOf(leadingIcon) }
        leadingIconState.value = leadingIcon ?: leadingIconState.value
        FilterChip(
            modifier = modifier.height(AppTheme.dimensions.sizes.chipHeight).animateContentSize(),
            colors = chipColors(),
            border = chipBorder(enabled, selected),
            label = { ChipSection.Label(text) },
            leadingIcon = { ChipSection.LeadingIcon(leadingIcon, leadingIconState, leadingText) },
            trailingIcon = { ChipSection.TrailingIcon(trailingIcon, trailingIconState, trailingText) },
            selected = selected,
            onClick = onClick,
            enabled = enabled,
        )
    }
}

@Composable
fun SelectableChip(
    modifier: Modifier = Modifier,
    text: TextModel,
    selected: Boolean,
    showTrailingIcon: Boolean = true,
    enabled: Boolean = true,
    icon: Painter? = null,
    tooltip: String? = null,
    onClick: () -> Unit,
    onTrailingIconClick: () -> Unit = onClick,
) {
    AppTheme.ThemeContent {
        // Slots that are turned off get null rather than an empty lambda, so the chip shows no
        // trailing icon or avatar at all. By default onTrailingIconClick is onClick, so tapping
        // the trailing icon acts like tapping the chip unless the caller passes another handler.
        InputChip(
            modifier = modifier.height(AppTheme.dimensions.sizes.chipHeight).animateContentSize(),
            trailingIcon = if (showTrailingIcon) {
                { SelectableChipContent.TrailingIcon(onTrailingIconClick, selected) }
            } else {
                null
            },
            avatar = if (icon != null) {
                { SelectableChipContent.Avatar(icon) }
            } else {
                null
            },
            colors = chipColors(),
            border = chipBorder(enabled, selected),
            label = { SelectableChipContent.Label(text) },
            leadingIcon = { SelectableChipContent.LeadingIcon(Modifier, tooltip) },
            selected = selected,
            onClick = onClick,
            enabled = enabled,
        )
    }
}

@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    model: TextModel,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    AppTheme.ThemeContent {
        // The TextModel is turned into text here, during composition, through composeText.
        drawOutlinedButton(
           modifier , model.composeText(), enabled = enabled, onClick = onClick)
    }
}

/**
 * Selected and unselected borders have the same width, so selecting a chip changes only its border
 * color and does not shift the layout. Disabled chips get a transparent border in both states.
 */
@Composable
fun chipBorder(enabled: Boolean, selected: Boolean): BorderStroke = FilterChipDefaults.filterChipBorder(
    enabled = enabled,
    selected = selected,
    borderColor = MaterialTheme.colorScheme.outlineVariant,
    selectedBorderColor = MaterialTheme.colorScheme.tertiary,
    disabledBorderColor = Color.Transparent,
    disabledSelectedBorderColor = Color.Transparent,
    borderWidth = AppTheme.dimensions.sizes.borderWidth,
    selectedBorderWidth = AppTheme.dimensions.sizes.borderWidth,
)

/**
 * A disabled, selected chip keeps tertiaryContainer, the same container color as an enabled
 * selected chip, so it still looks selected. A disabled, unselected chip gets outlineVariant
 * instead. Unselected and disabled icons use AppColors.chipIcon.
 */
@Composable
fun chipColors(): SelectableChipColors = FilterChipDefaults.filterChipColors(
    containerColor = MaterialTheme.colorScheme.surface,
    labelColor = MaterialTheme.colorScheme.onSurface,
    iconColor = AppColors.chipIcon,
    disabledContainerColor = MaterialTheme.colorScheme.outlineVariant,
    disabledLabelColor = MaterialTheme.colorScheme.onSurfaceVariant,
    disabledLeadingIconColor = AppColors.chipIcon,
    disabledTrailingIconColor = AppColors.chipIcon,
    selectedContainerColor = MaterialTheme.colorScheme.tertiaryContainer,
    disabledSelectedContainerColor = MaterialTheme.colorScheme.tertiaryContainer,
    selectedLabelColor = MaterialTheme.colorScheme.onTertiaryContainer,
    selectedLeadingIconColor = MaterialTheme.colorScheme.onTertiaryContainer,
    selectedTrailingIconColor = MaterialTheme.colorScheme.onTertiaryContainer,
)

/**
 * includeFontPadding = false removes the extra font padding Android adds above and below the text,
 * so the label fits the fixed height of a badge or chip.
 */
@Composable
fun labelTextStyle(): TextStyle = MaterialTheme.typography.bodySmall.copy(
    platformStyle = PlatformTextStyle(includeFontPadding = false)
)
