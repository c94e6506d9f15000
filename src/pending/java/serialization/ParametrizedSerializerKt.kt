/*
 * Resolves a serializer for a full Kotlin type. It checks the cache first, then builds one from
 * the root class and the serializers of its type arguments, and wraps the result as nullable when
 * the type is marked nullable.
 */
package serialization

import kotlin.reflect.KType

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.kclass
import kotlinx.serialization.modules.SerializersModule

@Suppress("UNCHECKED_CAST")
internal fun SerializersModule.parametrizedSerializer(
    type: KType,
    failOnMissingTypeArgSerializer: Boolean
): KSerializer<Any?>? {
    val rootClass = type.kclass()
    val isNullable = type.isMarkedNullable
    // A star projection has no type, so it throws IllegalArgumentException instead of being
    // resolved.
    val typeArguments = type.arguments.map {
        val typeProjection = it.type
            ?: throw IllegalArgumentException("Star projections in type arguments are not allowed, but had $type")
        typeProjection
    }

    // Cache lookups are split by nullability and by whether type arguments are present.
    val cachedSerializer = if (typeArguments.isEmpty()) {
        if (!isNullable) SerializerCache.nonNullable.get(rootClass) else SerializerCache.nullable.get(rootClass)
    } else {
        (if (!isNullable) SerializerCache.nonNullableWithArgs.get(rootClass, typeArguments)
        else SerializerCache.nullableWithArgs.get(rootClass, typeArguments)).getOrNull()
    }

    if (cachedSerializer != null) return cachedSerializer as KSerializer<Any?>

    val serializer = if (typeArguments.isEmpty()) {
        getContextual(rootClass, emptyList())
    } else {
        // A null list only occurs in lenient mode, and it makes the whole lookup return null.
        // Otherwise, for List<String>?, the String serializer feeds ArrayListSerializer, which is
        // made nullable at the end.
        val serializers = typeArgumentSerializers(typeArguments, failOnMissingTypeArgSerializer)
            ?: return null
        (rootClass.serializerForClass(
            serializers,
            { typeArguments[0].classifier }
        ) ?: getContextual(
            rootClass,
            serializers)) as KSerializer<Any>?
    }

    return (if (isNullable && serializer != null) serializer.nullable else serializer) as KSerializer<Any?>?
}
