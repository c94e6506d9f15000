/*
 * A value class representation that holds the name and type of its underlying property, and prints
 * both in toString.
 */
package gb.cache

import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker
import kotlin.reflect.jvm.internal.impl.name.Name

class InlineClassRepresentation<Type : SimpleTypeMarker>(
    val underlyingPropertyName: Name,
    val underlyingType: Type
) : ValueClassRepresentation<Type>() {
    override fun toString(): String {
        return "InlineClassRepresentation(underlyingPropertyName=$underlyingPropertyName, underlyingType=$underlyingType)"
    }
}
