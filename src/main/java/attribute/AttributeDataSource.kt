/*
 * Declares a store of attribute states per product type, keyed by attribute id. It offers reads,
 * callback-driven updates of single attributes, suggestion sets tagged with metadata and checkable
 * against it, and a flow for observing one product type.
 */
package attribute

import app.attribute.AttributeState
import app.attribute.SuggestionMetaData
import app.common2.Result2

interface AttributeDataSource {
    fun getAttributes(productTypeKey: String, ): Result2<Map<String, AttributeState>>

    fun updateAttribute(
        productTypeKey: String,
        attributeId: String,
        onUpdate: (AttributeState)->AttributeState?,
    )

    fun containsSuggestion(
        productTypeKey: String,
        suggestionMetaData: SuggestionMetaData,
    ): Boolean

    fun saveSuggestions(
        productTypeKey: String,
        suggestionMetaData: SuggestionMetaData,
        attributes: Result2<List<AttributeState>>?,
    )

    fun observeAttributes(productTypeKey: String): AttributeFlow
}
