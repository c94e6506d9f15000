package gb.cache

import types.TypeSubstitutor

interface TypeFactory<T : DeclarationDescriptorNonRoot> {
    /**
     * Produces a T for the given substitutor. The mapping depends on each implementation.
     */
    fun create(substitutor: TypeSubstitutor): T
}
