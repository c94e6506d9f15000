package app.reflection.jvm

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty
import kotlin.reflect.KType
import kotlin.reflect.computeJavaType
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.asKCallableImpl
import kotlin.reflect.jvm.internal.asKPropertyImpl

// Members //

/**
 * Returns a [Constructor] object corresponding to this constructor, or `null` if this function
 * is not backed by a JVM constructor.
 */
val <T> KFunction<T>.javaConstructor: Constructor<T>?
    get() = asKCallableImpl()?.caller?.member as? Constructor<T>

/**
 * Returns a [Field] object corresponding to the backing field of this property or `null` if this
 * property has no backing field.
 */
val KProperty<*>.javaField: Field?
    get() = asKPropertyImpl()?.javaField

/**
 * Returns a [Method] object corresponding to this function or `null` if this function is not
 * associated with any Java method.
 */
val KFunction<*>.javaMethod: Method?
    get() = asKCallableImpl()?.caller?.member as? Method

// Types //
/**
 * Returns the [Type] object corresponding to this type.
 */
val KType.javaType: Type
    get() = (this as? KTypeImpl)?.javaType ?: computeJavaType()
