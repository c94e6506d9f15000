package descriptor.scope

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor

/**
 * Interface for filtering which functions are visible to the checker.
 */
interface FunctionFilter {

    /**
     * Returns true if the function should be visible to the checker (allowed).
     * Returns false if the function should be hidden from the checker (filtered out).
     */
    fun isFunctionAllowed(
        containingClass: ClassDescriptor,
        function: SimpleFunctionDescriptor
    ): Boolean

    /**
     * A filter that hides functions annotated with @PlatformDependent.
     */
    object PlatformDependentFilter : FunctionFilter {

        override fun isFunctionAllowed(
            containingClass: ClassDescriptor,
            function: SimpleFunctionDescriptor
        ): Boolean {
            // Matches the annotation by fully qualified name. Annotated functions return false and
            // are hidden; all others stay visible. containingClass is not consulted.
            return function.annotations.hasAnnotation(PlatformDependentAnnotation.PLATFORM_DEPENDENT_CLASS_ID).not()
        }
    }

    /**
     * A filter that allows all functions (no filtering).
     */
    object AllowAllFilter : FunctionFilter {
        /**
         * Ignores both arguments; every function stays visible.
         */
        override fun isFunctionAllowed(
            containingClass: ClassDescriptor,
            function: SimpleFunctionDescriptor
        ): Boolean = true
    }
}
