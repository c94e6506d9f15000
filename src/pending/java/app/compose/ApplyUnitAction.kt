/*
 * One shared, stateless semantics block that sets flagKey to Unit on whatever receiver it is
 * given.
 */
package app.compose

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsReceiver

object ApplyUnitAction : Function1<SemanticsReceiver, Unit> {
    override fun invoke(receiver: SemanticsReceiver): Unit {
        receiver.set(SemanticsProperties.flagKey, Unit)
        return Unit
    }
}
