/*
 * Binds one enum value to its attribute; invoking it passes attribute.id2 and item.valueId to
 * onValueChange.
 */
package attribute.presentation

internal class ValueSelectedCallback(
    private val onValueChange: (attributeId: String, valueId: String) -> Unit,
    private val attribute: AttributeItem2.EnumAttribute,
    private val item: EnumAttributeValue,
) : (() -> Unit) {

    override fun invoke() {
        onValueChange(attribute.id2, item.valueId)
    }
}
