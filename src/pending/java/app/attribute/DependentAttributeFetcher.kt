/*
 * Fetches the dependent attributes for one selected value of an enum attribute through the
 * interactor when invoked.
 */
package app.attribute

import attribute.AttributeDefinition.EnumAttribute

class DependentAttributeFetcher(
  private val interactor: AttributeInteractorImpl,
  private val attribute: EnumAttribute,
  private val label: String,
  private val value: String
) {
  suspend operator fun invoke(): List<Attribute> = interactor.fetchAttributeValues(attribute, label, value)
}
