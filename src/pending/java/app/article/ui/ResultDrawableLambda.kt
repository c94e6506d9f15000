package app.article.ui

import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import app.search.navigation.ActionContext
import app.search.navigation.BannerAd
import go.PreferenceItem
import ch.ricardo.ui.searchResult.SearchResultViewModel

/**
 * Mode 0 stores the loaded drawable, mode 1 matches an item against the option pair,
 * any other mode puts the given view into the last banner of the result list.
 */
class ResultDrawableLambda(
  val target: Any?,
  val mode: Int,
) : Function1<Any?, Any?> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?): Any? =
    when (mode) {
      0 -> {
        val state = p1 as ActionContext
        (target as MutableState<Any?>).value = state.result.drawable
        Unit
      }
      // Returns a Boolean. It is true when the entry id equals the pair's first value.
      1 -> (p1 as PreferenceItem).entry.id() == (target as Pair<*, *>).first
      else -> {
        val group = p1 as ViewGroup
        val view = target as SearchResultViewModel
        // This will find the last index of BannerAd
        val index = view.items.indexOfLast { it is BannerAd }
        // indexOfLast gives -1 when there is no banner. getOrNull then yields null, so the items
        // are left as they are.
        if ((view.items.getOrNull(index) as? BannerAd) != null) {
          // A changed copy of the list is passed, so the current items list is not modified.
          view.updateItems(
            view.items.toMutableList().apply {
              set(index, BannerAd(group))
            })
        }
        Unit
      }
    }
}
