/*
 * Recomposition entry that picks its composable by kind: the email verification content for kind
 * 0, or a product fragment's overflow menu for any other kind. The untyped target and state are
 * cast to what each call needs.
 */
package ui.emailconfirmation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ch.ricardo.ui.product.ProductFragment
import ui.product.events.CopyListingState

class FragmentContent(
    val target: Any,
    val flags: Int,
    val kind: Int,
    val state: Any,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {

        when (kind) {
            0 -> {
                // Kind 0 expects an EmailVerificationState target and a state-callback state. A
                // wrong target type fails at once with ClassCastException.
                @Suppress("UNCHECKED_CAST")
                EmailVerificationContent(
                    target as EmailVerificationState,
                    state as (EmailVerificationState) -> Unit,
                    composer,
                    updateChangedFlags(flags or 0x00000001),
                )
            }
            else -> (target as ProductFragment).RenderOverflowMenu(state as CopyListingState, composer, updateChangedFlags(flags or 0x00000001))
        }

    }
}
