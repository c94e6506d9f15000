/*
 * Composable lambda that calls the fragment's renderRequiredAction with the captured action,
 * modifier and callbacks. The stored bitmask, with its lowest bit set and run through
 * updateChangedFlags, serves as the changed flags.
 */
package app.cyteLor

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import ch.ricardo.ui.lanbeRel.compose.CyteLorFragment
import requiredaction.ui.RequiredAction

class CyteLorContentLambda(
    private val fragment: CyteLorFragment,
    private val requiredAction: RequiredAction,
    private val mod: Modifier,
    private val onAction: () -> Unit,
    private val onNav: (Int) -> Unit,
    private val onDismiss: () -> Unit,
    private val bitmask: Int,
) : (Composer?, Int) -> Unit {

    /**
     * The changed parameter is ignored in favour of the stored bitmask.
     */
    override fun invoke(composer: Composer?, changed: Int) {
        fragment.renderRequiredAction(
            requiredAction = requiredAction,
            modifier = mod,
            onAction = onAction,
            onNavigateToSection = onNav,
            onDismiss = onDismiss,
            composer = composer,
            changed = updateChangedFlags(bitmask or 1)
        )
    }
}
