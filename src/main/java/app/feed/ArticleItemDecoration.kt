/*
 * Sets the spacing around each entry of a RecyclerView grid of saved articles, but only when the
 * adapter is a SavedArticlesAdapter. Article cells get left and right offsets that depend on their
 * column: outer columns get edgeSpacing on the outside and half of spacing on the inside. Category
 * chips get only a bottom offset. Every other view type gets edgeSpacing on all four sides.
 */
package app.feed

import savedarticles.SavedArticlesAdapter
import adapters.SavedArticlesItemType
import android.graphics.Rect
import ch.ricardo.ui.cockpit.savedArticles.SpanPosition
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ArticleItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val edgeSpacing: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // With any other adapter the method returns early and the offsets stay as RecyclerView
        // passed them in.
        val adapter = parent.adapter as? SavedArticlesAdapter ?: return

        val position = parent.getChildAdapterPosition(view)

        when (adapter.getViewType(position)) {
            SavedArticlesItemType.ARTICLE.ordinal -> {
                val spanPosition: SpanPosition = run {
                    // With a single column the cell counts as LEFT, and the right-offset rule
                    // below gives it edgeSpacing on both sides.
                    if (spanCount <= 1) {
                        return@run SpanPosition.LEFT // rendered as single column
                    }
                    // If the view holder has not been laid out yet, its column is unknown and the
                    // cell is treated as LEFT.
                    val viewHolder = parent.findViewHolderForLayoutPosition(position)
                        ?: return@run SpanPosition.LEFT
                    val spanIndex = (viewHolder.itemView.layoutParams as GridLayoutManager.LayoutParams).spanIndex
                    // Example with spanCount 3: spanIndex 0 gives LEFT, 2 gives RIGHT and 1 gives
                    // BETWEEN. With spacing 16 and edgeSpacing 24, LEFT gets 24 on the left and 8
                    // on the right, and RIGHT gets 8 on the left and 24 on the right.
                    when (spanIndex) {
                        0 -> SpanPosition.LEFT
                        spanCount - 1 -> SpanPosition.RIGHT
                        else -> SpanPosition.BETWEEN
                    }
                }
                val leftSpacing = when (spanPosition) {
                    SpanPosition.LEFT -> edgeSpacing
                    else -> spacing / 2
                }
                outRect.left = leftSpacing
                val rightSpacing = when (spanPosition) {
                    SpanPosition.LEFT -> if (spanCount > 1) spacing / 2 else edgeSpacing
                    SpanPosition.RIGHT -> edgeSpacing
                    else -> spacing / 2
                }
                outRect.right = rightSpacing
                // Only adapter position 0 gets a top offset; other cells in the first row keep the
                // incoming top.
                if (position == 0) {
                    outRect.top = edgeSpacing
                }
                // The last spanCount positions count as the bottom row. With itemCount 10 and
                // spanCount 2, positions 8 and 9 get edgeSpacing and every other cell gets
                // spacing.
                if (position >= adapter.itemCount - spanCount) {
                    outRect.bottom = edgeSpacing
                } else {
                    outRect.bottom = spacing
                }
            }
            SavedArticlesItemType.CATEGORY_CHIPS.ordinal -> {
                outRect.bottom = edgeSpacing
            }
            else -> {
                outRect.set(edgeSpacing, edgeSpacing, edgeSpacing, edgeSpacing)
            }
        }
    }
}
