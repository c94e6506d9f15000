/*
 * Adapts the view model into a value-select callback that starts an UpdateEnumValueCoroutine for
 * each selection.
 */
package attribute.presentation

internal class AttributeValueSelectFunction(private val viewModel: AttributeViewModel) :
    ((attributeId: String, valueId: String) -> Unit) {

    override fun invoke(attributeId: String, valueId: String) {
        viewModel.launchInScope(UpdateEnumValueCoroutine(viewModel, attributeId, valueId))
    }
}
