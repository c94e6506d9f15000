/*
 * Models one filter chip and formats its values for display.
 */
package app.filters2

import android.net.Uri
import ch.ricardo.ui.filters.FilterUiModel

data class FilterChip(
        val name: String,
        val selectedValues: List<String>,
        val filterUiModel: FilterUiModel,
        val leadingIcon: Uri?,
) {
    fun selectedValuesText(): String = selectedValues.sorted().joinToString(", ")

    companion object {
        // Strings up to 22 characters are kept as they are; longer ones keep 19 characters plus
        // "...", so a 30-character name becomes 22 characters.
        fun truncate(value: String): String {
            return when (value.length) {
                in 0..22 -> value
                else -> "${value.take(19)}..."
            }
        }
    }
}
