/*
 * Works out a new selection for one enum attribute after a value is tapped and sends it to the
 * interactor's update. The attribute is read from the view model's searchLazy content, and its
 * index in attributeListLazy is reported as vertical. Deselecting is not tracked. Selecting is
 * tracked first, and only then does the code replace the selection, add to it, or drop the tap.
 */
package attribute.presentation

internal class UpdateEnumValueCoroutine(
  private val viewModel: AttributeViewModel,
  private val attributeId: String,
  private val valueId: String
) {
  suspend operator fun invoke() {
    val baseContent = viewModel.state.value.content
    val attributeListLazy = baseContent.attributeListLazy.value
    // vertical is -1 when the list is absent or lacks the id.
    val index = attributeListLazy?.indexOf(attributeId) ?: -1
    val searchLazy = baseContent.searchLazy.value ?: return
    val enumAttribute = searchLazy[attributeId] ?: return
    val enumId = if (enumAttribute.selectedIds.contains(valueId) &&
      ((enumAttribute.selectedIds.size > 1) || enumAttribute.isOptional)
    ) {
      // An already selected value is deselected, unless it is the only selection of a required attribute
      mapOf(attributeId to enumAttribute.selectedIds - setOf(valueId))
    } else {
      val isNavigated = baseContent.search == null &&
        enumAttribute.lazyOptionLabels.value.contains(valueId)

      // pos is -1 when titleLazy holds true or the value is not among lazyOptionLabels.
      val pos = enumAttribute.lazyOptionLabels.value.indexOf(
        valueId
      ).takeIf { baseContent.titleLazy.value != true } ?: -1

      val source = enumAttribute.values[valueId]?.source ?: ""

      viewModel.analytics.trackEnumValue(
        position = pos,
        attributeId = enumAttribute.id,
        attributeValueId = valueId,
        source = source,
        navigated = isNavigated,
        vertical = index
      )

      if (!enumAttribute.lazyLabel.value) {
        // The value is selected
        mapOf(attributeId to setOf(valueId))
      } else if (enumAttribute.selectedIds.size < enumAttribute.cardinality) {
        val existingSelections = enumAttribute.selectedIds.plus(valueId)
        val newSelections = existingSelections
        mapOf(enumAttribute.id to newSelections)
      } else {
        null
      }
    }
    // Null means the selection was already at its cardinality, so nothing is sent, although the
    // tap was still tracked.
    if (enumId != null) {
      viewModel.interactor.update(enumId)
    }
  }
}
