/*
 * Checks and sets the JVM accessibility flag on every field, getter, setter, method,
 * default-argument member and constructor that backs a Kotlin callable. Both functions branch over
 * the same callable kinds in the same order and touch the same members, so a callable passed to
 * makeAccessible then passes isAccessible. Absent members, such as a property without a backing
 * field, are skipped. Any other callable kind throws UnsupportedOperationException.
 */
package app.reflection.jvm

import java.lang.reflect.AccessibleObject
import kotlin.reflect.KCallable
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.asKCallableImpl

/**
 * Returns `true` if every JVM field, method and constructor behind this callable has its
 * `isAccessible` flag set.
 */
fun KCallable<*>.isAccessible(): Boolean {
    // Mutable properties are tested before plain properties, and getters and setters before
    // functions, because each earlier kind is a subtype of a later one and when takes the first
    // match.
    when (this) {
        is KMutableProperty<*> -> {
            javaField?.run {
                if (!isAccessible) return false
            }
            getter.javaMethod?.run {
                if (!isAccessible) return false
            }
            setter.javaMethod?.run {
                if (!isAccessible) return false
            }
        }
        is KProperty<*> -> {
            javaField?.run {
                if (!isAccessible) return false
            }
            getter.javaMethod?.run {
                if (!isAccessible) return false
            }
        }
        is KProperty.Getter<*> -> {
            property.javaField?.run {
                if (!isAccessible) return false
            }
            javaMethod?.run {
                if (!isAccessible) return false
            }
        }
        is KMutableProperty.Setter<*> -> {
            property.javaField?.run {
                if (!isAccessible) return false
            }
            javaMethod?.run {
                if (!isAccessible) return false
            }
        }
        is KFunction<*> -> {
            javaMethod?.run {
                if (!isAccessible) return false
            }
            // Also covers the synthetic member used for calls with default arguments, which is
            // checked only when it is an AccessibleObject.
            asKCallableImpl()?.defaultCaller?.member?.run {
                if (this is AccessibleObject && !isAccessible) return false
            }
            javaConstructor?.run {
                if (!isAccessible) return false
            }
        }
        else -> throw UnsupportedOperationException("Unknown callable: $this (${javaClass})")
    }
    // Absent members count as accessible, so a callable with nothing behind it returns true.
    return true
}

/**
 * Sets the `isAccessible` flag of every JVM field, method and constructor behind this callable
 * to `true`. (See [isAccessible]).
 */
fun KCallable<*>.makeAccessible() {
    when (this) {
        is KMutableProperty<*> -> {
            javaField?.isAccessible = true
            getter.javaMethod?.isAccessible = true
            setter.javaMethod?.isAccessible = true
        }
        is KProperty<*> -> {
            javaField?.isAccessible = true
            getter.javaMethod?.isAccessible = true
        }
        is KProperty.Getter<*> -> {
            property.javaField?.isAccessible = true
            javaMethod?.isAccessible = true
        }
        is KMutableProperty.Setter<*> -> {
            property.javaField?.isAccessible = true
            javaMethod?.isAccessible = true
        }
        is KFunction<*> -> {
            javaMethod?.isAccessible = true
            // The default-argument member is set only when it is an AccessibleObject; members of
            // other kinds are left as they are.
            asKCallableImpl()?.defaultCaller?.member?.run {
                (this as? AccessibleObject)?.isAccessible = true
            }
            javaConstructor?.isAccessible = true
        }
        else -> throw UnsupportedOperationException("Unknown callable: $this (${javaClass})")
    }
}
