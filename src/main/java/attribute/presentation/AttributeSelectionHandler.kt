/*
 * Routes each AttributeNavAction to one injected callback; as a function type, an instance can be
 * passed wherever an action handler is expected.
 */
package attribute.presentation

import app.listing4.ListingScreenScope

internal class AttributeSelectionHandler(
    private val onValueChange: (multiSelect: Boolean) -> Unit,

    private val screenScope: ListingScreenScope,
    private val onBack: () -> Unit

) : (AttributeNavAction) -> Unit {

    override fun invoke(navAction: AttributeNavAction) {
        // Next sends false and ForceNextScreen sends true to onValueChange; Exit passes null to
        // onExit.
        when (navAction) {
            is AttributeNavAction.Back -> onBack()
            is AttributeNavAction.Exit -> screenScope.onExit(null)
            is AttributeNavAction.Next -> onValueChange(false)
            is AttributeNavAction.ForceNextScreen -> onValueChange(true)
        }
    }
}
