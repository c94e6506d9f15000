package boost2

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

// Page content of the boost options pager: one card per option, marked when it is the selected one.
internal fun boostPagerItem(
    options: List<BoostUiModel>,
    selectedOption: String?,
    onSelect: (id: String, trackingName: String, selected: Boolean) -> Unit,
): @Composable PagerScope.(Int) -> Unit = { page ->
    val option = options[page]
    val isSelected = selectedOption == option.key
    val onSelectInternal: ((Boolean) -> Unit) = {
        onSelect(option.key, option.trackingName, it == isSelected)
    }
    option.renderBoostCard(isSelected, onSelectInternal)
}
