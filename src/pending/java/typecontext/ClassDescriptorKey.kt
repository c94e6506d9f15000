/*
 * Wraps a class descriptor as a type context element keyed by it. equals and hashCode use only
 * classDescriptor, so keys holding equal descriptors are interchangeable in sets and maps.
 */
package typecontext

import wc0.h0_2

internal class ClassDescriptorKey(override val classDescriptor: gb0.e_2): TypeContextElement,
    ClassDescriptorOwner {
    val descriptor: gb0.e_2 = classDescriptor

    override val type: h0_2 get() = classDescriptor.n()

    override fun equals(other: Any?): Boolean =
        classDescriptor == ((other as? ClassDescriptorKey)?.classDescriptor)

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }

    override fun toString(): String {
        return "Class{${classDescriptor.n()}}"
    }

}
