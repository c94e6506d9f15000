/*
 * Implements the composable content type of AnimatedVisibility, so an instance can be passed as
 * its content; it crossfades between validation messages for the given VerificationStatus.
 */
package address2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.Crossfade
import androidx.compose.runtime.Composable
import app.article2.VerificationStatus

internal class AddressValidityAnimation(
    private val state: VerificationStatus,
) : @Composable AnimatedVisibilityScope.() -> Unit {

    @Composable
    override fun invoke(p1: AnimatedVisibilityScope) {
        Crossfade(
            targetState = state,
            label = "address_validity_crossfade",
            content = { ShowValidationMessage(it) }
        )
    }
}
