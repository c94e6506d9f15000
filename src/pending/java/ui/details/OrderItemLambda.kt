/*
 * Lazy list item lambda: p2 indexes items, and the item is drawn as an ItemSummary then a
 * PlaceholderBox inside one replaceable group. It skips when the scope and index flags show no
 * change and the composer allows skipping.
 */
package ui.details

import androidx.compose.runtime.Composer
import app.ui2.PlaceholderBox
import kotlin.jvm.functions.Function4

/**
 * Item content of the order items list: the item at the given index followed by a placeholder box.
 */
class OrderItemLambda(private val items: List<AddressFormState>) :
    Function4<androidx.compose.foundation.lazy.LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        p1: androidx.compose.foundation.lazy.LazyItemScope,
        p2: Int,
        p3: Composer,
        p4: Int,
    ) {
        // If the caller left the scope bits 0xe unset, the composer decides: 4 means changed and 2
        // means unchanged.
        var dirty = if ((p4 and 0xe) == 0) {
            (if (p3.changed(p1)) 4 else 2) or p4
        } else {
            p4
        }
        if ((p4 and 0x70) == 0) {
            dirty = dirty or (if (p3.changed(p2)) 32 else 16)
        }
        if ((dirty and 0x2db) == 146 && p3.skipping) {
            p3.skipToGroupEnd()
        } else {
            // An index outside items throws here, so p2 must stay below items.size.
            val item = items[p2]
            p3.startReplaceableGroup(645966062)
            ItemSummary(item, p3, 0)
            PlaceholderBox(null, p3, 0, 1)
            p3.endReplaceableGroup()
        }
    }
}
