/*
 * Keeps attribute state for all product types in memory, as an immutable map inside one
 * MutableStateFlow that is replaced on every write. Saved suggestions become the product type's
 * attributes, keyed by value id and stored with the metadata they came from. Later updates edit
 * single entries in that map and keep the metadata. Observers wrap the same state flow per product
 * type, so each write reaches them.
 */
package attribute

import app.attribute.AttributeLookupError
import app.attribute.AttributeState
import app.attribute.SuggestionMetaData
import app.common2.Result2
import app.common2.Result2.Error
import app.common2.Result2.Success
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class AttributeLocalDataSourceImpl : AttributeDataSource {

    /**
     * Starts empty, so lookups miss until saveSuggestions or updateAttribute writes an entry for
     * the product type.
     */
    private val attributesFlow = MutableStateFlow<Map<String, AttributesAndSuggestions>>(mapOf())

    override fun getAttributes(productTypeKey: String): Result2<Map<String, AttributeState>> = when (
        val attributes = attributesFlow.value[productTypeKey]?.attributes
    ) {
        // Both an absent product type and one stored with null attributes report
        // AttributeNotFound.
        null -> Error(AttributeLookupError.AttributeNotFound)
        is Error -> attributes
        is Success -> Success(attributes.data)
    }

    /**
     * onUpdate runs only when the id exists in a successful map, and a null return keeps the map
     * as it was. Example: with {a: x}, id a and onUpdate returning y, the result is {a: y}; with
     * id b it stays {a: x}. Because update retries on contention, onUpdate may be called more than
     * once.
     */
    override fun updateAttribute(productTypeKey: String, attributeId: String, onUpdate: (AttributeState) -> AttributeState?) {
        val setFunction: (Result2<Map<String, AttributeState>>?)->Result2<Map<String, AttributeState>>? = { newValue : Result2<Map<String, AttributeState>>? ->
            when(newValue) {
                null -> { newValue }
                is Error -> { newValue }
                is Success -> {
                    val oldAttribute = newValue.data[attributeId]
                    Success(
                        oldAttribute?.let { nonNullOldAttribute ->
                            onUpdate(nonNullOldAttribute)?.let { newAttribute ->
                                newValue.data + mapOf(attributeId to newAttribute)
                            }
                        } ?: newValue.data
                    )
                }
            }
        }
        // Writes an entry even for an absent product type, giving it null attributes and null
        // metadata, which getAttributes still reports as AttributeNotFound.
        attributesFlow.update { currentValue ->

            val newAttributesAndSuggestions = AttributesAndSuggestions(
                setFunction.invoke(currentValue[productTypeKey]?.attributes),
                suggestionMetaData = currentValue[productTypeKey]?.suggestionMetaData
            )

            currentValue + mapOf(productTypeKey to newAttributesAndSuggestions)
        }
    }

    override fun containsSuggestion(productTypeKey: String, suggestionMetaData: SuggestionMetaData): Boolean {
        if (attributesFlow.value.containsKey(productTypeKey)) {
            val values = attributesFlow.value[productTypeKey]
            // Compares with equals, so an entry created only by updateAttribute, which has null
            // metadata, never matches here.
            if (values?.suggestionMetaData == suggestionMetaData) {
                return true
            }
        }
        return false
    }

    override fun saveSuggestions(
        productTypeKey: String,
        suggestionMetaData: SuggestionMetaData,
        attributes: Result2<List<AttributeState>>?,
    ) {
        // associateBy keeps the last element when two share the same value.id.
        val attributeList: Result2<Map<String, AttributeState>>? = when (attributes) {
            // Storing null keeps the metadata, so containsSuggestion returns true while
            // getAttributes reports AttributeNotFound.
            null -> null
            is Error -> attributes

            is Success -> {
                Success(
                    attributes.data.associateBy { it.value.id }
                )
            }
        }

        val newAttributesAndSuggestions = AttributesAndSuggestions(
            attributes = attributeList,
            suggestionMetaData = suggestionMetaData
        )

        // Replaces the whole previous entry for this product type, which discards earlier updates.
        attributesFlow.update { currentValue ->
            currentValue + mapOf(productTypeKey to newAttributesAndSuggestions)
        }
    }

    /**
     * Returns a new wrapper over the shared state on each call, and nothing runs until it is
     * collected.
     */
    override fun observeAttributes(productTypeKey: String): AttributeFlow {
        return AttributeFlow(
            attributesFlow,
            productTypeKey
        )
    }
}
