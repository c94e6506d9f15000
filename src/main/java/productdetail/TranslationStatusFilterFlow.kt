package productdetail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the states "no translation" and "translation available", skipping loading.
 */
class TranslationStatusFilterFlow(
    private val flow: Flow<ProductTranslationState?>
) : Flow<ProductTranslationState?> {

    override suspend fun collect(
        collector: FlowCollector<ProductTranslationState?>
    ) {
        // Each collection subscribes to the source anew; dropped Loading values leave downstream
        // on its last emitted state.
        flow.collect { value ->
            if (
                value == null ||
                value is ProductTranslationState.Translation
            ) {
                collector.emit(value)
            }
        }
    }
}
