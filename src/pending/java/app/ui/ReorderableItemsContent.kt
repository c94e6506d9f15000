/*
 * Holds the items, key function, move callback, first item, optional last item and item content.
 * When invoked as composable content, it passes them all unchanged to DraggableGrid.
 */
package app.ui

import androidx.compose.runtime.Composable
import kotlin.Unit

class ReorderableItemsContent(
    private val items: List<*>,
    private val key: Function1<Any?, Any>,
    private val onMove: Function2<Int, Int, Unit>,
    private val firstItem: @Composable () -> Unit,
    private val lastItem: (@Composable () -> Unit)?,
    private val content: @Composable (Any?, Boolean) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        DraggableGrid(
            items = items,
            key = key,
            onMove = onMove,
            firstItem = firstItem,
            lastItem = lastItem,
            content = content,
        )
    }
}
