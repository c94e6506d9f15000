/*
 * One call-to-action button, whose click handler defaults to a no-op and whose state defaults to
 * disabled.
 */
package orderdetail

import app.ui2.ButtonState

data class NextActionCtaModel(
    val onClick: () -> Unit = {},
    val buttonState: ButtonState = ButtonState.Disabled()
)
