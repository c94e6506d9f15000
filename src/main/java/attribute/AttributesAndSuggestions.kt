/*
 * Pairs a product type's attribute result with its suggestion metadata; either may be null.
 */
package attribute

import app.common2.Result2
import app.attribute.AttributeState
import app.attribute.SuggestionMetaData

data class AttributesAndSuggestions(
    val attributes: Result2<Map<String, AttributeState>>?,
    val suggestionMetaData: SuggestionMetaData?,
)
