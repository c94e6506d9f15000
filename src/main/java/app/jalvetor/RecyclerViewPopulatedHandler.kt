/*
 * Restores a nested row's horizontal scroll. The view model's articles entry at the row position,
 * cast to ScrollState, gives an item position and pixel offset, which are applied 50 ms later
 * through the row's LinearLayoutManager if it has one.
 */
package app.jalvetor

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ranges.ScrollState
import ch.ricardo.ui.cockpit.jalveTor.JalveTorFragment

class RecyclerViewPopulatedHandler(private val fragment: JalveTorFragment) :
    (RecyclerView, Int) -> Unit {
    override fun invoke(recycler: RecyclerView, position: Int) {
        fragment.viewModel.run {
            // Skips rows with no stored entry, for example position 5 when only 3 entries exist.
            if (articles.isNotEmpty() && position < articles.size) {
                val state =
                    articles[position] as ScrollState
                recycler.postDelayed(
                    {
                        (recycler.layoutManager as? LinearLayoutManager)
                            ?.scrollToPositionWithOffset(state.position, state.offset)
                    },
                    50
                )
            }
        }
    }
}
