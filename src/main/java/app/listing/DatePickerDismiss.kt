/*
 * Dismiss handler that hides the date picker and writes the captured selectedDateMillis back into
 * the picker state, undoing any unconfirmed selection.
 */
package app.listing

import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.MutableState

class DatePickerDismiss(
    private val dateState: DatePickerState,
    private val selectedDateMillis: Long?,
    private val showDatePicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDatePicker.value = false
        dateState.selectedDateMillis = selectedDateMillis
    }
}
