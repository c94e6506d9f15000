package attribute.presentation

import app.attribute.AttributeWithValues

/**
 * Comparator that orders required attributes before optional ones
 */
internal class AttributeOrderComparator : Comparator<AttributeWithValues> {
  /**
   * Passing b before a reverses the Boolean order, so mandatory (true) comes first.
   */
  override fun compare(a: AttributeWithValues, b: AttributeWithValues): Int {
    return compareValues(b.state.value.isMandatory, a.state.value.isMandatory)
  }
}
