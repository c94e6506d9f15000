/*
 * A classifier with type parameters that also exposes member and static scopes as types, and a
 * class descriptor that may be null.
 */
package gb.cache

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters
import kotlin.reflect.jvm.internal.impl.types.SimpleType

interface ClassDescriptorHolder : ClassifierDescriptorWithTypeParameters {
    fun getMemberScope(): SimpleType
    fun getStaticScope(): SimpleType
    fun getClassDescriptor(): ClassDescriptor?
}
