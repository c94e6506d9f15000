/*
 * Builds the type context for a declaration, carrying its descriptor and optional dispatch
 * receiver, and forwards the given parent to TypeContext.
 */
package typecontext

import wc0.h0_2

internal class DeclarationTypeContext(
    val declarationDescriptor: gb0.a_2,
    receiverType: h0_2,
    override val dispatchReceiver: fc0.f_2?,
    parent: TypeContextElement?
) : TypeContext(receiverType, parent), ReceiverContext {
    override fun toString(): String {
        return "Cxt { $declarationDescriptor }"
    }
}
