/*
 * Renders an enum attribute inside the shared attribute container as a wrapping row of selectable
 * chips, with a loading spinner, colour swatches for known colour values, an extra More chip while
 * the attribute's error flag is set, and an error text underneath. The chip state comes from the
 * attribute: its selected ids decide which chips are checked, and its lazy display text, value
 * list, summary and error flag are read through delegation, so changes to them recompose the row.
 * Each chip reports taps through a ValueSelectedCallback built from onEnumChange, the attribute
 * and that chip's value.
 */
package attribute.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ch.ricardo.shared.ui.model.ofStringRes
import ch.ricardo.shared.ui.model.ofText
import com.qxl.Client.R
import components.SelectableChip
import components.ToggleChip
import app.theme.AppTheme

/**
 * onEnumChange takes two strings and, like onBack, defaults to a no-op, so callers may omit both.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun EnumAttributeScreen(
    modifier: Modifier = Modifier,
    attribute: AttributeItem2.EnumAttribute,
    defaults: AttributeScreenDefaults = AttributeScreenDefaults,
    onEnumChange: (
        String,
        String,
    ) -> Unit = { _, _ -> },
    onBack: () -> Unit = { },
) {
    AttributeContainer(attribute, modifier) {
        Column(
            modifier =
                Modifier.fillMaxWidth(),
        ) {
            // The row scrolls vertically with its own remembered scroll state. It uses medium
            // spacing both between chips and between wrapped lines, medium side padding and small
            // bottom padding.
            FlowRow(
                modifier =
                    Modifier
                        .testTag("chips-row")
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = AppTheme.dimensions.spacings.medium)
                        .padding(bottom = AppTheme.dimensions.spacings.small),
                horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.medium),
                verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.medium),
            ) {
                // The spinner is the first item of the row and animates in and out while
                // attribute.isLoading is true.
                AnimatedVisibility(
                    visible = attribute.isLoading,
                ) {
                    CircularProgressIndicator()
                }

                // These values are read with the imported Compose getValue delegate, so this
                // composable re-reads them on recomposition; displayText is handed to every chip
                // as its selectedType.
                val displayText by attribute.lazyDisplayText
                val valueList by attribute.lazyValueList

                // Each value gets one chip, selected when its valueId is in attribute.selectedIds,
                // so an empty set leaves every chip unselected.
                valueList.forEach { enumValue ->
                    val isSelected =
                        enumValue.valueId in attribute.selectedIds

                    // Colour values get a swatch icon; all other values have none.
                    val iconRes: Int? =
                        when (enumValue.valueId) {
                            "10001000" -> R.drawable.ic_color_other
                            "10001001" -> R.drawable.ic_color_white
                            "10001002" -> R.drawable.ic_color_green
                            "10001003" -> R.drawable.ic_color_beige
                            "10001004" -> R.drawable.ic_color_grey
                            "10001005" -> R.drawable.ic_color_brown
                            "10001006" -> R.drawable.ic_color_turquoise
                            "10001007" -> R.drawable.ic_color_black
                            "10001008" -> R.drawable.ic_color_blue
                            "10001009" -> R.drawable.ic_color_olive
                            "10001010" -> R.drawable.ic_color_yellow
                            "10001011" -> R.drawable.ic_color_orange
                            "10001012" -> R.drawable.ic_color_red
                            "10001013" -> R.drawable.ic_color_pink
                            "10001014" -> R.drawable.ic_color_purple
                            "10001015" -> R.drawable.ic_color_gold
                            "10001016" -> R.drawable.ic_color_silver
                            "10001017" -> R.drawable.ic_color_multicolor
                            "14" -> R.drawable.ic_color_taupe
                            else -> null
                        }

                    // lazySummary enables or disables all chips together. The painter is loaded
                    // only when a swatch resource was matched, so values without a match get no
                    // icon.
                    SelectableChip(
                        label = enumValue.valueName.ofText(),
                        selected = isSelected,
                        enabled = attribute.lazySummary.value,
                        selectedType = displayText,
                        icon =
                            iconRes?.let {
                                painterResource(it)
                            },
                        onValueChanged =
                            ValueSelectedCallback(
                                onEnumChange = onEnumChange,
                                attribute = attribute,
                                value = enumValue,
                            ),
                    )
                }

                // While the error flag is set, a trailing More chip follows the values, and
                // tapping it calls onBack instead of selecting a value.
                val hasError by attribute.lazyHasError
                if (hasError) {
                    ToggleChip(
                        label = ofStringRes(R.string.Common_More),
                        selectedType = displayText,
                        onValueChanged = onBack,
                        icon = painterResource(R.drawable.ic_arrow_right),
                        enabledHint = ofStringRes(R.string.Common_More),
                    )
                }
            }

            // The error text appears below the row only when error holds a string resource id; a
            // null error renders nothing.
            attribute.error?.let { errorRes ->
                Text(
                    text = stringResource(errorRes),
                    modifier =
                        Modifier
                            .padding(horizontal = AppTheme.dimensions.spacings.medium),
                    style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.error),
                )
            }
        }
    }
}
