package descriptor.scope

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * An interface for type enhancement strategies.
 */
interface TypeEnhancer {

    /**
     * Enhances a type based on the classifier.
     *
     * @param classId The class id.
     * @param computedType The original computed type.
     * @return The enhanced type (may be the same as computedType if no enhancement needed).
     */
    fun enhanceType(
        classId: ClassId,
        computedType: KotlinType
    ): KotlinType

    /**
     * A type enhancer that returns the type unchanged.
     */
    object IdentityTypeEnhancer : TypeEnhancer {
        /**
         * Ignores classId and returns the same instance, so equality and identity checks against
         * computedType still hold.
         */
        override fun enhanceType(classId: ClassId, computedType: KotlinType): KotlinType {
            return computedType
        }
    }
}
