package attribute

import app.common2.Result
import domain.Attribute
import app.attribute.SuggestionMetaData

/**
 * Pairs the stored attribute result with the suggestion metadata; either may be null.
 */
internal data class AttributesAndSuggestions(
    val attributes: Result<Map<String, Attribute>>?,
    val suggestionMetaData: SuggestionMetaData?,
)
