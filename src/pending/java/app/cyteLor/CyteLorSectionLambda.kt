/*
 * Composable lambda that calls the fragment's renderLoginPrompt with a stored modifier and action,
 * passing its stored bitmask with the lowest bit set.
 */
package app.cyteLor

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import ch.ricardo.ui.lanbeRel.compose.CyteLorFragment

class CyteLorSectionLambda(
    private val fragment: CyteLorFragment,
    private val mod: Modifier,
    private val onAction: () -> Unit,
    private val bitmask: Int,
) : (Composer?, Int) -> Unit {

    override fun invoke(composer: Composer?, changed: Int) {
        fragment.renderLoginPrompt(mod, onAction, composer, updateChangedFlags(bitmask or 1))
    }
}
