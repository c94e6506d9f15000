package attribute.presentation

import itemsearch.SelectableItem

/**
 * Data class representing the state of the search of an attribute's values.
 *
 * @property attributeId The ID of the attribute
 * @property attributeName The name of the attribute
 * @property cardinality The cardinality of the attribute
 * @property isOptional Whether this attribute is optional or not.
 * @property values The values for the search field
 * @property initialSelectedValueIds The identifiers of the values selected when the search is opened
 */
data class SearchValueModel(
    val attributeId: String,
    val attributeName: String,
    val cardinality: Int,
    val isOptional: Boolean,
    val values: List<AttributeValueModel>,
    val initialSelectedValueIds: Set<String>
) {
    /**
     * Model for attribute values
     *
     * @property label Localized label
     * @property identifier Identifier
     * @property source The source of the value.
     */
    data class AttributeValueModel(
        override val label: String, override val identifier: String, val source: String
    ) : SelectableItem
}
