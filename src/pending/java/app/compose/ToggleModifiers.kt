/*
 * Builds a toggleable modifier in three layers. An e_2.b chain handles the toggle input, a
 * semantics layer carries the enabled flag through SetEnabledAction, and an inspectable wrapper
 * goes around the caller's modifier.
 */
package app.compose

import androidx.compose.foundation.e_2
import androidx.compose.ui.Modifier
import androidx.compose.foundation.Indication
import inspection.Inspectables
import androidx.compose.foundation.interaction.InteractionSource
import semantics.SemanticsModifiers
import androidx.compose.ui.state.ToggleableState

object ToggleModifiers {

    /**
     * checked, checkedState and onClick go to e_2.b unchanged, along with interactionSource and
     * intMediatorSource, and the trailing 8 is passed as it stands. Each call builds a fresh
     * SetEnabledAction, which the semantics layer receives with false.
     */
    fun toggleableModifier(
        modifier: Modifier,
        enabled: Boolean,
        interactionSource: InteractionSource,
        intMediatorSource: Indication?,
        checked: Boolean,
        checkedState: ToggleableState?,
        onClick: () -> Unit
    ): Modifier {
        // The incoming modifier is only wrapped. The e_2.b chain starts from Modifier, and
        // enabled reaches it only through SetEnabledAction.
        return Inspectables.wrap(
            modifier,
            Inspectables.DEFAULT_INFO,
            SemanticsModifiers.semantics(
                e_2.b(Modifier, interactionSource, intMediatorSource, checked, checkedState, onClick, 8),
                false,
                SetEnabledAction(enabled)
            )
        )
    }
}
