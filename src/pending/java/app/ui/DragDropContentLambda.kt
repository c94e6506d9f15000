/*
 * Keeps the arguments of one SheetLayout call so the composer can replay it. Only the single flag
 * word is rebuilt on each replay.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Recompose block of `SheetLayout`: calls it again with the captured
 * arguments and the updated changed flags.
 */
class DragDropContentLambda(
    private val modifier: Modifier,
    private val state: PermissionPromptModel,
    private val onDrop: (Int) -> Unit,
    private val onDragStart: () -> Unit,
    private val enabled: Boolean,
    private val dragging: Boolean,
    private val onDragEnd: () -> Unit,
    private val screenContent: androidx.compose.runtime.internal.ComposableLambda,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, force: Int) {
        // The lowest bit is set before the value goes through d3.b_2.e. For example, changed = 6
        // is passed as e(7), and changed = 7 stays e(7).
        val changedFlags = d3.b_2.e(changed or 1)
        // composer and changedFlags are passed by position after the named arguments, matching
        // SheetLayout's last two parameters.
        SheetLayout(
            modifier = modifier, state = state, onDrop = onDrop,
            onDragStart = onDragStart, enabled = enabled,
            dragging = dragging, onDragEnd = onDragEnd, screenContent = screenContent,
            composer, changedFlags
        )
    }
}
