/*
 * Click handler that passes its user to the select callback, then runs the dismiss callback.
 */
package filter.searchuser

class UserClickAction(private val onSelect: (UserUiModel) -> Unit, private val user: UserUiModel, private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onSelect(user)
        onDismiss()
    }
}
