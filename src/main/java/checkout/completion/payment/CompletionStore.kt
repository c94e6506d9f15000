/*
 * Holds shared completion state as a mutable flow with a replace operation.
 */
package checkout.completion.payment

import kotlinx.coroutines.flow.MutableStateFlow

interface CompletionStore {

    val state: MutableStateFlow<CompletionDataModel>

    fun updateState(
        completionDataModel: CompletionDataModel,
    )
}
