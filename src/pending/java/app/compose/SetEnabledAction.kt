/*
 * A semantics block that hands its stored enabled flag and the receiver, which may be null, to
 * SemanticsPropertySetters.setEnabled.
 */
package app.compose

import semantics.SemanticsPropertySetters
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsReceiver

class SetEnabledAction(
    val enabled: Boolean
) : Function1<SemanticsReceiver?, Unit> {
    public override fun invoke(receiver: SemanticsReceiver?): Unit {
        SemanticsPropertySetters.setEnabled(receiver, enabled)
        return Unit
    }
}
