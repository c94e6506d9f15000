/*
 * Maps each repository result of attributes to AttributeWithValues, pairing every attribute with
 * the value ids selected for it in the snapshot and a visibility flag, then forwards it
 * downstream. Errors pass through unchanged.
 */
package app.attribute

import attribute.AttributeDefinition.EnumAttribute
import app.common2.Result
import kotlinx.coroutines.flow.FlowCollector

/** Mapper for attributes */
class AttributeMapCollector(
  private val collector: FlowCollector<Result<List<AttributeWithValues>>>,
  private val interactor: AttributeInteractorImpl,
  private val snapshot: ListingAndSuggestionMetaData
) : FlowCollector<Result<List<Attribute>>> {
  override suspend fun emit(value: Result<List<Attribute>>) {
    // Selected value ids keyed by attribute definition id, read from the snapshot rather than from
    // the emitted list.
    val attributes = snapshot.lanbeRel.attributes2
    val result = when (value) {
      is Result.Success -> Result.Success(value.value.map { attribute ->
        // Visible without parent trait values, or when one of them is selected on an enum attribute
        val visible = attribute.definition.parentTraitValueIds.isEmpty() || attribute.definition.parentTraitValueIds.any { trait ->
          attributes.filterKeys { key -> value.value.find { it.definition.id == key }?.definition is EnumAttribute }
            .values
            .flatten()
            .contains(trait)
        }
        // An attribute with no selection gets an empty set, never null.
        AttributeWithValues(attribute = attribute,
                            selectedValueIds = attributes[attribute.definition.id] ?: emptySet(),
                            isVisible = visible)
      })
      is Result.Error -> value
    }
    collector.emit(result)
  }
}
