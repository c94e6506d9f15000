/*
 * Runs one of two one-argument callbacks, chosen by kind. Kind 0 forwards a changed query to
 * SearchViewModel.onQueryChanged and returns Unit. Any other kind returns a copy of the given QnA
 * view state whose bottom bar is set to answer the question whose id is held in value.
 */
package search.state

import ch.ricardo.ui.search.SearchFragment
import qna.presentation.QnAState
import qna.presentation.QnAViewStateModel as QnAViewState

class SearchFragmentCallback(val value: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val query = p1 as String
                val searchFragment = value as SearchFragment
                searchFragment.searchViewModel.onQueryChanged(query)
                return Unit
            }
            else -> {
                val it = p1 as QnAViewState
                val questionId = value as String
                return it.copy(bottomBarState = QnAState.Answer(questionId, true, true, false))
            }
        }
    }
}
