package app.compose

import androidx.compose.foundation.e_2
import androidx.compose.ui.f_2
import feedback.Indication
import inspection.Inspectables
import interaction.InteractionSource
import semantics.SemanticsModifiers
import semantics.ToggleableState

object ToggleModifiers {

    fun toggleableModifier(
        modifier: f_2,
        enabled: Boolean,
        interactionSource: InteractionSource,
        intMediatorSource: Indication?,
        checked: Boolean,
        checkedState: ToggleableState?,
        onClick: () -> Unit
    ): f_2 {
        // The incoming modifier is only wrapped. The e_2.b chain starts from f_2.a_2.b, and
        // enabled reaches it only through SetEnabledAction.
        return Inspectables.wrap(
            modifier,
            Inspectables.DEFAULT_INFO,
            SemanticsModifiers.semantics(
                e_2.b(f_2.a_2.b, interactionSource, intMediatorSource, checked, checkedState, onClick, 8),
                false,
                SetEnabledAction(enabled)
            )
        )
    }
}
