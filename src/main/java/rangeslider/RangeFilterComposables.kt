/*
 * Lays out the range filter screen. RangeFilterContent wraps a single lazy-column item that draws
 * RangeFilterItem. ValueTextField is the numeric field that RangeFilterItem puts twice into one
 * Row. Callbacks pass straight from the caller down to the item, and text edits travel up as raw
 * strings with no parsing on the way.
 */
package rangeslider

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.KeyboardType
import ch.ricardo.shared.ui.model.ofText
import ch.ricardo.ui.filters.range.RangeFilterFragment
import app.ui.TextInputField as InputTextField
import rangefilter.RangeValueType
import modifiers.onBackgroundTap
import rangefilter.RangeFilterContentState
import app.theme.AppTheme


@Composable
fun RowScope.ValueTextField(
    value: String,
    label: String,
    enabled: Boolean,
    onValueChange: (String) -> Unit,
) {
    // Weight 1 with fill set to true gives each field an equal share of the Row, so the min and
    // max fields split the width evenly.
    val modifier = Modifier.weight(1.0f, true)
    val labelModel = label.ofText()
    // The number keyboard is only an input hint, so onValueChange can still receive text that is
    // not a number.
    val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
    // Keyed on onValueChange, the wrapper keeps the same identity across recompositions until the
    // caller passes a different callback.
    val onTextChange = remember(onValueChange) {
        { text: String -> onValueChange(text) }
    }
    InputTextField(
        value = value,
        onValueChange = onTextChange,
        modifier = modifier,
        enabled = enabled,
        label = labelModel,
        keyboardOptions = keyboardOptions,
    )
}

@Composable
fun RangeFilterContent(
    modifier: Modifier,
    viewState: RangeFilterContentState,
    onSliderChanged: (ClosedFloatingPointRange<Float>) -> Unit,
    onTextValueChanged: (String, RangeValueType) -> Unit,
    onApplySliderChanged: () -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // Tapping the list background clears focus from whichever field holds it, and the one item
    // makes the whole filter scroll as a unit.
    LazyColumn(
        modifier = modifier
            .onBackgroundTap { focusManager.clearFocus() }
            .fillMaxSize()
            .padding(top = AppTheme.dimensions.spacings.medium)
            .padding(horizontal = AppTheme.dimensions.spacings.medium),
    ) {
        item {
            RangeFilterItem(
                viewState,
                onSliderChanged,
                onApplySliderChanged,
                onTextValueChanged,
            )
        }
    }
}
