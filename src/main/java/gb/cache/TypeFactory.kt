/*
 * Creates a non-root declaration descriptor of type T from the given type substitutor.
 */
package gb.cache

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorNonRoot
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor

interface TypeFactory<T : DeclarationDescriptorNonRoot> {
    fun create(substitutor: TypeSubstitutor): T
}
