/*
 * A vertical linear layout manager that calls a listener when a backward scroll runs past the top
 * of the list. scrollVerticallyBy measures how much of each delta went unconsumed and disarms
 * after one call, and onScrollStateChanged re-arms on idle, so one gesture triggers the listener
 * at most once.
 */
package ch.ricardo.util.ui

import android.content.Context
import android.util.TypedValue
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class OverscrollLinearLayoutManager(context: Context?) : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {

    /**
     * The threshold is negative because backward scrolls have a negative dx; at a density of 2 it
     * comes to -60 px.
     */
    private val overscrollThreshold: Int = TypedValue
        .applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            -30f,
            context!!.resources.displayMetrics
        )
        .toInt()

    private var overscrollArmed: Boolean = true

    var overscrollListener: (() -> Unit)? = null

    // Notifies the listener once when more than 30dp of a backward scroll is left unconsumed;
    // re-armed when scrolling goes idle.
    final override fun scrollVerticallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
    ): Int {
        val consumed = super.scrollVerticallyBy(dx, recycler, state)
        // For example, dx = -80 at the top with 0 consumed gives -80, which is below -60, so the
        // listener fires once.
        val overscrollDelta = dx - consumed
        if (overscrollDelta < overscrollThreshold && overscrollArmed) {
            overscrollArmed = false
            overscrollListener?.invoke()
        }
        return consumed
    }

    final override fun onScrollStateChanged(state: Int) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            overscrollArmed = true
        }
    }
}
