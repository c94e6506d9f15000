package app.compose

import semantics.SemanticsProperties
import semantics.SemanticsReceiver

object ApplyUnitAction : Function1<SemanticsReceiver, Unit> {
    /**
     * This stores Unit under flagKey, so only the key's presence matters.
     */
    override fun invoke(receiver: SemanticsReceiver): Unit {
        receiver.set(SemanticsProperties.flagKey, Unit)
        return Unit
    }
}
