/*
 * Runs one of two actions chosen by kind. Kind 0 sends a NavigateToArticleSrp for the article to
 * the fragment's view model, and any other value passes the question's id to the source callback.
 */
package app.search.navigation

import ch.ricardo.ui.searchResult.SearchResultFragment
import qna.presentation.QuestionAnswerModel

internal class DispatchAction(
    private val kind: Int,
    private val source: Any,
    private val payload: Any,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (source as SearchResultFragment).viewModel.actions.send(
                NavigateToArticleSrp(
                    (payload as SearchResultArticle).article.id
                )
            )
            else -> (source as (String) -> Unit).invoke((payload as QuestionAnswerModel).question.id)
        }
    }
}
