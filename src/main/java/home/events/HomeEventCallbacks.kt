/*
 * Runs one of three single-argument actions chosen by kind. The untyped target and argument are
 * cast to the types that branch needs.
 */
package home.events

import androidx.compose.runtime.MutableState
import ch.ricardo.ui.home.HomeFragment
import app.savedsearches.SavedSearchesViewModel
import app.savedsearches.SavedSearchesViewState

class HomeEventCallbacks(private val target : Any, private val kind : Int) : (Any) -> Unit{
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> (target as HomeFragment).homeViewModel.searchByArticleId(p1 as String)
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as MutableState<String>).value = p1 as String
            }
            else -> {
                val vm = target as SavedSearchesViewModel
                val flow = vm.viewState
                // Replaces the whole state with one that carries only the error, so every other
                // field takes its default value.
                flow.value = SavedSearchesViewState(error = p1 as Throwable)
            }
        }    }

}
