package ui.helpers

import android.widget.NumberPicker

fun NumberPicker.setupPicker(
    displayedValues: List<String>,
    maxUserBid: String,
) {
    // An empty list leaves the picker untouched.
    if (displayedValues.isNotEmpty()) {
        setDisplayedValues(null)
        minValue = 0

        maxValue = displayedValues.lastIndex

        // This is set after the range because the range setters recompute wrapping.
        wrapSelectorWheel = false

        // The setDisplayedValues() method sets the mapping to be used to translate from a
        // value to the value's corresponding String representation.
        setDisplayedValues(displayedValues.toTypedArray())

        // Sets the current value of this NumberPicker, value must be included in the range
        // defined by minValue and maxValue.
        value = if (displayedValues.contains(maxUserBid)) {
            // A bid that isn't in the list falls back to index 0.
            displayedValues.indexOf(maxUserBid)
        } else {
            0
        }
    }
}
