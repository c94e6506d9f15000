/*
 * Acts as a click callback that, depending on the toggle kind, either calls onClick or calls
 * onToggle with the negated checked value. A null callback makes the click do nothing.
 */
package app.ui2

class ToggleClickAction(
    private val itemType: ToggleKind,
    private val onToggle: ((Boolean) -> Unit)?,
    private val checked: Boolean,
    private val onClick: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        when (itemType) {
            is ToggleKind.Icon -> onClick?.invoke()
            ToggleKind.LeadingIcon -> onClick?.invoke()
            ToggleKind.NoIcon -> onToggle?.invoke(!checked)
            ToggleKind.NoStyle -> onClick?.invoke()
            ToggleKind.TrailingIcon -> onToggle?.invoke(!checked)
        }
    }
}
