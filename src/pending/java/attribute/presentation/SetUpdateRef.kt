/*
 * Callback that replaces the view model's selected ids with the given set, launched in the view
 * model's scope.
 */
package attribute.presentation

import kotlinx.coroutines.flow.update
import app.base.compose.launchInScope

class SetUpdateRef(
    private val viewModel: AttributeViewModel,
) : (Set<String>) -> Unit {
    override fun invoke(ids: Set<String>) {
        viewModel.launchInScope {
            viewModel.mutableSelectedIds.update { ids }
        }
    }
}
