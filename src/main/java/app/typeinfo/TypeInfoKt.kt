/*
 * Builds a TypeInfo, taking the reflection type first and the class second, the reverse of the
 * constructor's order.
 */
package app.typeinfo

import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType

public fun typeInfo(
    reifiedType: Type,
    kClass: KClass<*>,
    kotlinType: KType?,
): TypeInfo = TypeInfo(kClass, reifiedType, kotlinType)
