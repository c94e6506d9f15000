/*
 * Keys a Kotlin class by the Java class name that ClassNameCache resolves once at construction,
 * and that name alone drives value, equality, hash code and text.
 */
package app.identity

import app.classnames.ClassNameCache
import kotlin.reflect.KClass

class TypeKey(val type: KClass<*>) : Key {
    val typeName: String = ClassNameCache.getJavaClassName(type)

    override val value: String
        get() = typeName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Runtime classes must match exactly, so a StringKey holding the same text never equals a
        // TypeKey.
        if (other == null || this::class.java != other::class.java) return false

        val that = other as TypeKey

        if (typeName != that.typeName) return false

        return true
    }

    override fun hashCode(): Int = typeName.hashCode()

    override fun toString(): String = typeName
}
