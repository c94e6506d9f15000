package descriptor.scope

import kotlin.reflect.jvm.internal.impl.name.FqName

/**
 * Constants for platform-dependent annotations.
 */
object PlatformDependentAnnotation {
    /**
     * Fully qualified name of the @PlatformDependent annotation.
     */
    val PLATFORM_DEPENDENT_CLASS_ID = FqName("kotlin.internal.PlatformDependent")
}
