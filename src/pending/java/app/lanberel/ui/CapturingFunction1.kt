/*
 * Dispatches on index to one of six unrelated callbacks, casting captured and the argument to the
 * types that case expects. The cases cover an attribute-value name lookup, pushing search state
 * into the search screen, reporting a push-preference error, handling a bookmark click, mapping an
 * SQL row and forwarding a product type. Each instance must pair its index with a matching
 * captured value and argument, or the casts throw ClassCastException.
 */
package app.lanberel.ui

import app.attribute.Attribute
import app.base.compose.launch
import app.binding.SearchResultsBinding
import app.cash.sqldelight.db.SqlCursor
import app.feed.BookmarkClickedContinuation
import app.settings.push.DefaultState
import app.settings.push.ErrorState
import app.settings.push.PushPreferenceViewModel
import ch.ricardo.shared.data.models.response.search.Article
import ch.ricardo.ui.cockpit.savedArticles.SavedArticlesFragment
import ch.ricardo.ui.search.SearchFragment
import productType.ProductTypeUiModel
import search.state.SearchViewState

/** Several single-capture lambdas sharing one class, selected by [index]. */
class CapturingFunction1(val captured: Any?, val index: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (index) {
            0 -> {
                val valuesByIds = captured as Map<String, Attribute.EnumAttribute.EnumAttributeValue>
                // An id with no matching entry yields an empty string.
                return valuesByIds[value as String]?.valueName.orEmpty()
            }
            1 -> {
                val state = value as SearchViewState
                val fragment = captured as SearchFragment
                // The text field is only rewritten when the state asks for it, while the
                // suggestions are replaced on every state.
                if (state.shouldUpdateQuery) {
                    // A null binding skips the text update but still updates the suggestions.
                    val searchInput = (fragment.binding as SearchResultsBinding?)?.searchInput
                    if (searchInput != null) {
                        val query = state.query
                        searchInput.setText(query)
                        // Move the cursor to the end of the new text
                        searchInput.setSelection(query.length)
                    }
                }
                fragment.suggestionAdapter.suggestionItems = state.suggestions
                return Unit
            }
            2 -> {
                val error = value as Throwable
                val viewModel = captured as PushPreferenceViewModel
                // The error state is set before the event is posted.
                viewModel.state.value = ErrorState(true, error)
                viewModel.events.post(DefaultState)
                return Unit
            }
            3 -> {
                val article = value as Article
                val fragment = captured as SavedArticlesFragment
                val viewModel = fragment.viewModel
                viewModel.launch(BookmarkClickedContinuation(article, viewModel, null))
                return Unit
            }
            4 -> {
                val cursor = value as SqlCursor
                // Columns 0 to 2 must be non-null, or the !! assertions throw
                // NullPointerException; columns 3 and 4 may be null.
                val mapper = captured as (String, String, Long, String?, Boolean?) -> Any?
                return mapper(
                    cursor.getString(0)!!,
                    cursor.getString(1)!!,
                    cursor.getLong(2)!!,
                    cursor.getString(3),
                    cursor.getBoolean(4),
                )
            }
            else -> {
                // Any index other than 0 to 4 lands here.
                val item = value as ProductTypeUiModel
                (captured as (ProductTypeUiModel) -> Unit).invoke(item)
                return Unit
            }
        }
    }
}
