/*
 * Lays out a styled title above either an error line or a horizontally scrolling row of toggle
 * chips. TitledChipsRow turns a plain title into text styled as subtitle2 across its full length
 * and hands everything to ChipsRow. When visibility is set, a progress indicator animates in ahead
 * of the chips. A tap on a chip reports that chip's position and item to the optional callback.
 */
package app.ui.chips

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import app.theme.AppTheme
import app.ui2.ToggleChip

/**
 * A non-null errorTextRes replaces the whole row, including the progress indicator. The enabled
 * flag applies to every chip at once.
 */
@Composable
internal fun ChipsRow(
    title: AnnotatedString,
    modifier: Modifier,
    enabled: Boolean,
    chips: List<ChipItem>,
    visibility: Boolean,
    errorTextRes: Int?,
    onChipToggle: ((Int, ChipItem) -> Unit)?,
) {
    Column(
        modifier = modifier.fillMaxWidth(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = AppTheme.dimensions.spacings.medium)
                .padding(bottom = AppTheme.dimensions.spacings.small),
        )
        // The error line has the same height as the progress indicator, and text that runs longer
        // is cut off with an ellipsis.
        if (errorTextRes != null) {
            Text(
                text = stringResource(errorTextRes),
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(AppTheme.dimensions.sizes.indicator)
                    .padding(horizontal = AppTheme.dimensions.spacings.medium),
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.caption.copy(color = MaterialTheme.colors.error),
            )
        } else {
            // The scroll comes before the padding, so the horizontal padding sits inside the
            // scrolling content and moves with it.
            Row(
                modifier = Modifier
                    .testTag("chips-row")
                    .fillMaxWidth(1f)
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = AppTheme.dimensions.spacings.medium),
                horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.medium),
            ) {
                // The indicator is the first child, so when it becomes visible it pushes the chips
                // to the right, separated by the row's medium spacing.
                AnimatedVisibility(
                    visible = visibility,
                    content = animatedVisibilityContent,
                )

                // A chip's selected state comes only from chipItem.isEnabled, and nothing here
                // changes it. For a tap to show, the caller has to pass an updated chips list.
                // When onChipToggle is null, taps do nothing.
                chips.forEachIndexed { index, chipItem ->
                    ToggleChip(
                        text = chipItem.label,
                        selected = chipItem.isEnabled,
                        enabled = enabled,
                        onClick = { onChipToggle?.invoke(index, chipItem) },
                    )
                }
            }
        }
    }
}

/**
 * The span runs from 0 to title.length, so the subtitle2 style covers every character. An empty
 * title gives an empty range.
 */
@Composable
internal fun TitledChipsRow(
    title: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    chips: List<ChipItem>,
    visibility: Boolean = false,
    errorTextRes: Int?,
    onChipToggle: ((Int, ChipItem) -> Unit)? = null,
) {
    ChipsRow(
        AnnotatedString(
            title,
            listOf(AnnotatedString.Range(MaterialTheme.typography.subtitle2.toSpanStyle(), 0, title.length)),
        ),
        modifier,
        enabled = enabled,
        chips = chips,
        visibility = visibility,
        errorTextRes = errorTextRes,
        onChipToggle = onChipToggle,
    )
}
