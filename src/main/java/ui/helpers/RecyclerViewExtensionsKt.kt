/*
 * RecyclerView helpers: a delayed smooth scroll that snaps its target to the start, a one-shot
 * DiffUtil dispatch into an adapter, and capture of the first attached child's position and offset
 * into a ScrollState.
 */
package ui.helpers

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.ranges.ScrollState

fun RecyclerView.scrollToPositionDelayed(
    position: Int,
): Unit = SnapToPositionScroller(LinearSmoothScroller.SNAP_TO_START, context).let { scroller ->
    scroller.targetPosition = position
    // Runs 50 ms later on the main looper; if the layout manager is null at that moment, nothing
    // scrolls.
    Handler(Looper.getMainLooper()).postDelayed({
        layoutManager?.startSmoothScroll(scroller)
    }, 50)
}

fun <T> RecyclerView.Adapter<*>.dispatchDiffUpdates(
    oldList: List<T>,
    newList: List<T>,
    compare: (T, T) -> Boolean,
) {
    // The diff runs synchronously on the calling thread. One compare decides both identity and
    // content, so a matched pair is never reported as changed, only as moved, inserted or removed.
    DiffUtil.calculateDiff(object : DiffUtil.Callback() {

        override fun getNewListSize(): Int = newList.size

        override fun getOldListSize(): Int = oldList.size

        override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
            compare(oldList[oldPosition], newList[newPosition])

        override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
            compare(oldList[oldPosition], newList[newPosition])
    }).dispatchUpdatesTo(AdapterListUpdateCallback(this))
}

fun RecyclerView.saveScrollState(
    scrollState: ScrollState,
    isHorizontal: Boolean,
) {
    // Child 0 is the first attached child, normally the topmost or leftmost row; an empty
    // RecyclerView leaves scrollState untouched.
    getChildAt(0)?.let { view ->
        val viewHolder = getChildViewHolder(view)
        scrollState.apply {
            position = viewHolder?.absoluteAdapterPosition ?: RecyclerView.NO_POSITION
            // The offset is the child's leading edge relative to the RecyclerView, left when
            // horizontal and top otherwise, and it is negative when the child is partly scrolled
            // off.
            offset = if (isHorizontal) view.left - (0 * resources.displayMetrics.density).toInt() else view.top
        }
    }
}
