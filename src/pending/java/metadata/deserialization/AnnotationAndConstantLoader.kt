/*
 * Extends AnnotationLoader with loaders that take a property's proto, its container and a
 * KotlinType, and return a value of type C for the property or its backing field.
 */
package metadata.deserialization

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface AnnotationAndConstantLoader<A : Any, out C : Any> : AnnotationLoader<A> {

    fun loadPropertyAnnotations(
        container: ProtoContainer,
        proto: ProtoBuf.Property,
        kind: KotlinType
    ): C

    fun loadBackingFieldAnnotations(
        container: ProtoContainer,
        proto: ProtoBuf.Property,
        kind: KotlinType
    ): C
}
