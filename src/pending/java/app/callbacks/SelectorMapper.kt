/*
 * One-argument mapper selected by kind. It configures a navigation argument, builds updated copies
 * of view, checkout and picture-editing states, reads values from entries, selections and database
 * cursors, and computes full-line grid spans. Kind 4 matches ItemMapper's kind 2 but carries
 * Proceed instead of Dismiss. The fallthrough branch matches ItemMapper's grid-span branch.
 */
package app.callbacks

import androidx.navigation.NavArgumentBuilder

class SelectorMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            0 -> {
                val builder = p as NavArgumentBuilder
                builder.b(w6.NavArgTypes.primaryType)
                Unit
            }
            1 -> {
                val state = p as condition.ViewState
                condition.ViewState.copyDefault(state, null, app.base.compose.Event(app.listing4.ScreenEvent.Close), 11)
            }
            2 -> {
                val entry = p as app.listing3.Section.Entry
                entry.value
            }
            3 -> {
                val selection = p as app.orders.filters.Selection
                selection.value
            }
            4 -> {
                val state = p as mfa.CheckoutState
                mfa.CheckoutState.copyDefault(state, null, null, null, false, false, null, app.base.compose.Event(mfa.CheckoutEvent.Proceed), 63)
            }
            5 -> {
                val state = p as app.articles.ui.PictureEditState
                // The copy receives the state's pictures passed through ListOps.toList.
                app.articles.ui.PictureEditState.copyDefault(state, null, null, ca0.ListOps.toList(state.pictures), null, 51)
            }
            6 -> {
                val cursor = p as app.cash.sqldelight.db.SqlCursor
                // Reads column 0 as a Long; a null value makes the !! throw NullPointerException.
                val value = cursor.getLong(0)
                value!!
            }
            else -> {
                val scope = p as t1.GridItemSpanScope
                val span = events.SpanPacking.pack(scope.maxLineSpan())
                t1.GridItemSpan(span)
            }
        }
    }
}
