/*
 * Renders one range filter from a RangeFilterContentState: a two-handle slider over sliderRange,
 * with min and max number fields beneath it. Slider moves go to onSliderChanged while the user
 * drags, and to onApplySliderChanged once the drag ends. Field edits go to onTextValueChanged,
 * tagged with the bound's value type. Before drawing, it derives a compact marker label for each
 * bound and falls back to a default when a bound has no value.
 */
package rangeslider

import android.icu.text.CompactDecimalFormat
import android.icu.util.ULocale
import androidx.compose.material3.RangeSlider
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.qxl.Client.R
import ui.helpers.formatPrice as formatNumber
import rangefilter.RangeValueType as RangeBoundId
import rangefilter.RangeFilterContentState
import app.theme.AppTheme


@Composable
fun RangeFilterItem(
    viewState: RangeFilterContentState,
    onSliderChanged: (ClosedFloatingPointRange<Float>) -> Unit,
    onApplySliderChanged: () -> Unit,
    onTextValueChanged: (String, RangeBoundId) -> Unit,
) {
    run {
        val range = viewState.sliderRange
        val start = range.start
        val end = range.endInclusive
        val maxState = viewState.maxTextFieldState
        val minState = viewState.minTextFieldState
        // A handle sitting at the opposite end of the slider takes the other bound's default
        val maxDefault: Double
        // Example: with no min value, a sliderRange of 1.0..1.0 makes minRaw equal to
        // maxState.defaultValue, while 0.3..1.0 makes it minState.defaultValue.
        if (start == 1.0f) {
            maxDefault = maxState.defaultValue
        } else {
            maxDefault = minState.defaultValue
        }

        val minDefault: Double
        // Mirror case for the max label: with no max value, an end of 0.0 falls back to
        // minState.defaultValue, and any other end falls back to maxState.defaultValue.
        if (end == 0.0f) {
            minDefault = minState.defaultValue
        } else {
            minDefault = maxState.defaultValue
        }

        val minRaw = minState.value ?: maxDefault
        val locale = ULocale.ENGLISH
        val style = CompactDecimalFormat.CompactStyle.SHORT
        // toInt truncates before formatting, so 1999.9 becomes 1999. The fixed English locale and
        // short style turn 2000 into "2K" whatever the device locale.
        val minLabel = CompactDecimalFormat.getInstance(locale, style).format(minRaw.toInt())

        val maxRaw = maxState.value ?: minDefault
        var maxLabel = CompactDecimalFormat.getInstance(locale, style).format(maxRaw.toInt())
        // Only the max label gets a trailing plus, and only when the end handle sits at 1.0, so a
        // max default of 5000 reads "5K+".
        if (end == 1.0f) {
            maxLabel = "$maxLabel+"
        }

        val labels = minLabel..maxLabel
        // Both wrappers are remembered per callback, so the slider sees stable lambdas until the
        // caller passes different callbacks.
        val onValueChange = remember(onSliderChanged) {
            { value: ClosedFloatingPointRange<Float> -> onSliderChanged(value) }
        }
        val onValueChangeFinished = remember(onApplySliderChanged) {
            { onApplySliderChanged() }
        }
        val indicators = viewState.indicators

        // The app's own slider (RangeSliderContent, with the labels and indicators) waits in pending; material's stands in.
        RangeSlider(
            value = range,
            onValueChange = onValueChange,
            enabled = viewState.enabled,
            onValueChangeFinished = onValueChangeFinished,
        )

        Row(
            modifier = Modifier.fillMaxWidth(1.0f).padding(top = AppTheme.dimensions.spacings.large),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.small),
        ) {
            val minValue = minState.value
            // A null value leaves the field empty rather than showing the default that the marker
            // label falls back to.
            val minText = if (minValue != null) formatNumber(minValue, false) else null
            // Each field reports the raw text together with its bound's valueType, read from
            // viewState at the moment the edit happens.
            ValueTextField(
                value = minText ?: "",
                label = stringResource(R.string.Filters_RangePlaceholder_Min, viewState.unit),
                enabled = viewState.enabled,
                onValueChange = { text: String ->
                    onTextValueChanged(text, viewState.minTextFieldState.valueType)
                },
            )
            val maxValue = maxState.value
            val maxText = if (maxValue != null) formatNumber(maxValue, false) else null
            ValueTextField(
                value = maxText ?: "",
                label = stringResource(R.string.Filters_RangePlaceholder_Max, viewState.unit),
                enabled = viewState.enabled,
                onValueChange = { text: String ->
                    onTextValueChanged(text, viewState.maxTextFieldState.valueType)
                },
            )
        }
    }
}
