/*
 * Stores the arguments of one DragDropItem call and replays that call whenever it is invoked with
 * a Composer. This lets the item recompose with the same grid scope, drag state, index, modifier
 * and content.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class DraggableItemCallback(
    private val lazyItemScope: androidx.compose.foundation.lazy.grid.LazyGridItemScope,
    private val dragDropState: GridDragDropState,
    private val index: Int,
    private val modifier: Modifier,
    content: androidx.compose.runtime.internal.ComposableLambda,
    private val changed: Int,
) : Function2<Any?, Any?, Unit> {

    /**
     * Content is held under the type kotlin.jvm.functions.Function3 and cast back to androidx.compose.runtime.internal.ComposableLambda when DragDropItem is called.
     */
    private val content: kotlin.jvm.functions.Function3<*, *, *, *> = content

    /**
     * The second argument is never read. changed is passed on with its lowest bit set, through e.
     */
    override fun invoke(composer: Any?, defaults: Any?) {
        val c = composer as Composer
        DragDropItem(
            lazyItemScope = lazyItemScope,
            dragDropState = dragDropState,
            index = index,
            modifier = modifier,
            content = content as androidx.compose.runtime.internal.ComposableLambda,
            composer = c,
            changed = d3.b_2.e(changed or 1)
        )
    }
}
