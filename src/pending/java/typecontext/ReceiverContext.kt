/*
 * Marks a type context element with an optional dispatch receiver.
 */
package typecontext

internal interface ReceiverContext : TypeContextElement {
    val dispatchReceiver: fc0.f_2?
}
