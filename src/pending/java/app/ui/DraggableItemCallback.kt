import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
package app.ui

internal class DraggableItemCallback(
    private val lazyItemScope: t1.x_2,
    private val dragDropState: GridDragDropState,
    private val index: Int,
    private val modifier: Modifier,
    content: t2.b_2,
    private val changed: Int,
) : Function2<Any?, Any?, Unit> {

    /**
     * Content is held under the type qa0.n_2 and cast back to t2.b_2 when DragDropItem is called.
     */
    private val content: qa0.n_2 = content

    override fun invoke(composer: Any?, defaults: Any?) {
        val c = composer as Composer
        // Only changed is altered: its lowest bit is set.
        DragDropItem(
            lazyItemScope = lazyItemScope,
            dragDropState = dragDropState,
            index = index,
            modifier = modifier,
            content = content as t2.b_2,
            composer = c,
            changed = d3.b_2.e(changed or 1)
        )
    }
}
