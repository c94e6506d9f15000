/*
 * Builds the type context for a class, carrying its descriptor and optional dispatch receiver, and
 * passes null as the parent to TypeContext.
 */
package typecontext

import wc0.h0_2

internal class ClassTypeContext(
    val classDescriptor: gb0.e_2,
    receiverType: h0_2,
    override val dispatchReceiver: fc0.f_2?
) : TypeContext(receiverType, null), ReceiverContext {
    override fun toString(): String {
        return "$type: Ctx { $classDescriptor }"
    }
}
