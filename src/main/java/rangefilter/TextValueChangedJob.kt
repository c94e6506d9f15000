/*
 * Handles one edit of the min or max text field. It stores the digits-only value in the view
 * model's state at once, waits 250 ms, and continues only if that field still holds the same
 * value. It then converts the value to a slider fraction and passes the new slider range to
 * onRangeChanged, which starts the search. A later edit overwrites the field during the wait, so
 * only the last edit of a burst goes on. A min whose fraction exceeds the slider's upper end takes
 * the max field's value instead, and max is handled the same way against the lower end.
 */
package rangefilter

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class TextValueChangedJob(
    private val text: String,
    private val viewModel: RangeFilterViewModel,
    private val valueType: RangeValueType
) {
    suspend fun run() {
        // Input longer than nine characters is ignored.
        if (text.length > 9) {
            return
        }
        // Every non-digit is dropped, so "12.5" becomes 125.0. An empty result gives null, which
        // clears the bound.
        val currentInput = text.filter { it.isDigit() }
        val doubleValue = currentInput.toDoubleOrNull()

        viewModel.viewState.update {
            when (valueType) {
                RangeValueType.Min -> it.copy(content = viewModel.currentState().copy(minTextFieldState = viewModel.minBound().copy(value = doubleValue)))
                RangeValueType.Max -> it.copy(content = viewModel.currentState().copy(maxTextFieldState = viewModel.maxBound().copy(value = doubleValue)))
            }
        }

        delay(250L)

        val stateValue = when (valueType) {
            RangeValueType.Min -> viewModel.currentState().minTextFieldState.value
            RangeValueType.Max -> viewModel.currentState().maxTextFieldState.value
        }

        // Only apply the value if it was not edited again during the delay.
        if (stateValue == doubleValue) {
            when (valueType) {
                RangeValueType.Min -> {
                    // A cleared field falls back to its default, the possible minimum, which maps
                    // to fraction 0.
                    val newMinValue = viewModel.minBound().value ?: viewModel.minBound().defaultValue
                    val oldSliderValue = viewModel.currentState().sliderRange
                    val newSliderValue = viewModel.scale.toFraction(newMinValue)
                        .let { newValue ->
                            if (newValue <= oldSliderValue.endInclusive) return@let newValue
                            viewModel.viewState.update {
                                it.copy(content = viewModel.currentState().copy(minTextFieldState = viewModel.minBound().copy(value = viewModel.maxBound().value)))
                            }
                            oldSliderValue.endInclusive
                        }

                    viewModel.onRangeChanged(newSliderValue..oldSliderValue.endInclusive)
                }

                RangeValueType.Max -> {
                    // A cleared field falls back to the possible maximum, which maps to fraction
                    // 1.
                    val newMaxValue = viewModel.maxBound().value ?: viewModel.maxBound().defaultValue
                    val oldSliderValue = viewModel.currentState().sliderRange
                    val newSliderValue = viewModel.scale.toFraction(newMaxValue)
                        .let { newValue ->
                            if (newValue >= oldSliderValue.start) return@let newValue
                            viewModel.viewState.update {
                                it.copy(content = viewModel.currentState().copy(maxTextFieldState = viewModel.maxBound().copy(value = viewModel.minBound().value)))
                            }
                            oldSliderValue.start
                        }

                    viewModel.onRangeChanged(oldSliderValue.start..newSliderValue)
                }
            }
        }
    }
}
