/*
 * Marks a type context element that exposes a class descriptor.
 */
package typecontext

internal interface ClassDescriptorOwner : TypeContextElement {
    val classDescriptor: gb0.e_2
}
