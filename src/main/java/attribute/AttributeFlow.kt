/*
 * Adapts a flow of per-product-type maps into a flow of results for a single product type. A
 * successful attribute map becomes the list of its values, and errors pass through unchanged.
 */
package attribute

import app.attribute.AttributeState
import app.common2.Result2
import app.common2.Result2.Error
import app.common2.Result2.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AttributeFlow(
    private val upstream : Flow<Map<String, AttributesAndSuggestions>>,
    private val productTypeKey: String,
) : Flow<Result2<List<AttributeState>>>  {
    override suspend fun collect(collector: FlowCollector<Result2<List<AttributeState>>>) : Unit {
        upstream.collect { value ->
            // Only emits when the product type has stored attributes
            val attributesToList = when (val attributes = value[productTypeKey]?.attributes) {
                null -> null
                is Error -> attributes
                is Success -> Success(attributes.data.values.toList())
            }
            // Every upstream emission re-emits this key's current value, including changes to
            // other product types, so collectors can see equal consecutive results.
            attributesToList?.let { newValue ->
                collector.emit(newValue)
            }
        }
    }
}
