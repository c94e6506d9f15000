/*
 * Runs one of four single-argument actions chosen by kind, casting the untyped target and argument
 * to the types that branch needs. If target and argument do not match the kind, the call fails
 * with a ClassCastException.
 */
package home.events

import android.net.Uri
import android.webkit.ValueCallback
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import app.article2.ArticleModel
import ch.ricardo.ui.home.HomeFragment

class HomeActionCallbacks(private val target: Any, private val kind: Int) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> (target as HomeFragment).homeViewModel.onArticleBookmarkClicked(p1 as ArticleModel)
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val uris = p1 as List<Uri>
                @Suppress("UNCHECKED_CAST")
                val wrapperState = target as MutableState<ValueCallback<Array<Uri>>?>
                // Answers the pending ValueCallback, if there is one, with the list turned into an
                // array. The state is then cleared, so a second call sends nothing.
                wrapperState.value?.onReceiveValue(uris.toTypedArray())
                wrapperState.value = null
            }

            2 -> (target as FocusManager).clearFocus(force = false)

            else -> {
                // Any kind other than 0, 1 or 2 lands here and applies target as a grid-building
                // lambda to the given scope.
                @Suppress("UNCHECKED_CAST")
                (target as (LazyGridScope) -> Unit)(p1 as LazyGridScope)
            }
        }
    }
}
