/*
 * Keeps one in-memory flow starting from default CompletionDataModel; updateState swaps in the
 * whole given model, never merging fields.
 */
package checkout.completion.payment

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class CompletionStoreImpl(
) : CompletionStore {

    override val state = MutableStateFlow(CompletionDataModel())

    override fun updateState(
        completionDataModel: CompletionDataModel,
    ) {
        state.update {
            completionDataModel
        }
    }
}
