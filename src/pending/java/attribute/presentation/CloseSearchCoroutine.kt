package attribute.presentation

import app.common2.ApiErrorBody
import app.common2.ApiResult
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine for closing the search of an attribute.
 *
 * If [selectedIds] is not `null` and a search is open, the selected value IDs of the searched attribute are sent to
 * the interactor and an [ApiErrorBody] returned by it is handed to the view model. Finally the search is removed from
 * the state.
 *
 * @property selectedIds Set of selected value IDs for the searched attribute, or `null` if no selection was made.
 * @property viewModel The view model containing the current state and attributes.
 */
internal class CloseSearchCoroutine(private val selectedIds: Set<String>?,
                                   private val viewModel: AttributeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Null means the search closed without a selection. Nothing is sent, but the search is
        // still removed below.
        if (selectedIds != null) {
            val search = viewModel.state.value.content.search
            if (search != null) {
                // Only the searched attribute is sent, under its id. An empty selection is still
                // sent as an empty set.
                val submit = mapOf(search.attributeId to selectedIds)

                val result = viewModel.interactor.revise(submit)
                // A successful result is not used, and errors whose body is not an ApiErrorBody
                // are dropped.
                if (result is ApiResult.Error) {
                    val error = result.error
                    if (error is ApiErrorBody) {
                        viewModel.handleError(error)
                    }
                }
            }
        }

        // This runs on every path, so the search closes even when nothing was sent or the revision
        // failed.
        viewModel.updateListingContent(viewModel.state) { it.copy(search = null) }
    }
}
