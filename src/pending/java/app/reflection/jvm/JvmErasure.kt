/*
 * Computes the class that a Kotlin classifier or type erases to on the JVM, following
 * type-parameter bounds recursively until a class is reached.
 */
package app.reflection.jvm

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter

/**
 * Returns the [KClass] of the runtime class that this classifier is erased to.
 */
val KClassifier.jvmErasure: KClass<*>
    get() {
        if (this is KClass<*>) return this
        
        if (this !is KTypeParameter) 
            throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
        
        // Prefers the first bound whose class is neither an interface nor an annotation, and
        // otherwise takes the first bound. For example, T : Comparable<T> erases to Comparable,
        // while the bounds Comparable<T> and Number pick Number.
        val firstNonInterfaceUpperBound = upperBounds.run {
            firstOrNull {
                val typeref = it as KTypeImpl
                (typeref.type.constructor.declarationDescriptor as? ClassDescriptor)?.run {
                    kind != ClassKind.INTERFACE && kind != ClassKind.ANNOTATION_CLASS
                } ?: false
            } ?: firstOrNull()
        }
        // A type parameter with no upper bounds erases to Any.
        return when {
            firstNonInterfaceUpperBound != null -> firstNonInterfaceUpperBound.jvmErasure
            else -> Any::class
        }
    }

/**
 * Returns the [KClass] of the runtime class that this type is erased to.
 */
val KType.jvmErasure: KClass<*>
    get() = when (val classifier = classifier) {
        // A type without a classifier cannot be erased, so this throws.
        null -> throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
        else -> classifier.jvmErasure
    }
