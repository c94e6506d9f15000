package gb.cache

import types.SimpleType

interface ClassDescriptorHolder : ClassifierDescriptorWithTypeParameters {
    fun getMemberScope(): SimpleType
    fun getStaticScope(): SimpleType
    /**
     * Nullable, so callers must handle the case where no class descriptor is available.
     */
    fun getClassDescriptor(): ClassDescriptor?
}
