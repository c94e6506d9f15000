/*
 * Renders a dropdown of the allowed durations. Whether it is open is held in a MutableState that
 * the caller also holds, so either side can open or close it. Picking an entry reports that
 * duration through the callback and then closes the menu.
 */
package app.listing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.window.PopupProperties
import app.theme.AppColors
import com.qxl.Client.R

/**
 * Entries appear in the order of authorizedDurations, and a duplicate value is shown twice. An
 * entry is highlighted when it equals selectedDuration, so a selection missing from the list
 * highlights nothing.
 */
internal class DurationSelectorContent(
    private val selectedDuration: Int,
    private val authorizedDurations: List<Int>,
    private val onDurationChange: (Int) -> Unit,
    private val expanded: MutableState<Boolean>,
) {
    /**
     * Declared on RowScope, so it can only be called inside a Row, though the body never uses the
     * scope.
     */
    @Composable
    fun RowScope.DurationSelector() {
        // Each label passes the duration both as the plural quantity and as the format argument.
        // For example, 1 picks the singular form showing 1, and 7 picks the plural form showing 7.
        // Dismissing by tapping outside only clears expanded and never calls onDurationChange.
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            modifier = Modifier
                .background(
                    color = AppColors.colorBackground,
                    shape = RectangleShape
                ),
            properties = PopupProperties(focusable = true),
            content = {
                authorizedDurations.forEach { duration ->
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = pluralStringResource(
                                    R.plurals.LanbeRel_Timing_Duration_Filled,
                                    duration,
                                    duration
                                )
                            )
                        },
                        onClick = {
                            onDurationChange(duration)
                            expanded.value = false
                        },
                        modifier = Modifier
                            .background(
                                color = if (selectedDuration == duration) SelectedDurationColor else AppColors.colorBackground,
                                shape = RectangleShape
                            ),
                    )
                }
            }
        )
    }


}
