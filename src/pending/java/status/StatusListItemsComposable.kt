/*
 * Draws the lazy-list row at an index: a toggle row with the status title and its amount.
 */
package status

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui2.ToggleRows

class StatusListItemsComposable(
    val statuses: List<StatusUiModel>,
    val onSelect: (StatusUiModel) -> Unit,
    val onAction: () -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, index: Int) {
        val status = statuses[index]

        status.run {
            val hasItems = amount > 0
            // A zero or negative amount disables the row and passes no click handler; otherwise a
            // click selects the status and then runs onAction.
            ToggleRows.clickableTextRow(
                headline = stringResource(title),
                supportingText = amount.toString(),
                clickable = hasItems,
                selected = selected,
                onClick = if (amount > 0) SelectStatusAction(onSelect, status, onAction) else null
            )
        }
    }
}
