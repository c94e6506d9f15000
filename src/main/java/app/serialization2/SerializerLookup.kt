/*
 * Chooses a kotlinx.serialization serializer from a runtime value or from a TypeInfo. For
 * collections, resolveCollectionSerializer gets one serializer per non-null element through
 * serializerForValue, requires them all to share a serial name, and wraps the result for lists,
 * sets, and map keys and values. Other values use the module's contextual serializer first, then
 * their class's own serializer. For TypeInfo, a KType with type arguments is resolved first, with
 * a fallback to the raw class plus the KType's nullability.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.serialization2

import app.typeinfo.TypeInfo
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull

@Suppress("UNCHECKED_CAST")
fun serializerForValue(value: Any?, module: SerializersModule): KSerializer<Any> {
    return when (value) {
        // A null value gets a nullable String serializer, so it encodes as null.
        null -> String.serializer().nullable
        is List<*> -> ListSerializer(
            resolveCollectionSerializer(value, module)
        )
        is Array<*> -> {
            val firstElement = value.firstOrNull()
            firstElement?.let {
                serializerForValue(it, module)
            } ?: ListSerializer(String.serializer())
        }
        is Set<*> -> {
            val serializer = resolveCollectionSerializer(value, module)
            SetSerializer(serializer)
        }
        is Map<*, *> -> {
            val key = resolveCollectionSerializer(value.keys, module)
            val value = resolveCollectionSerializer(value.values, module)
            MapSerializer(key, value)
        }
        else -> {
            module.getContextual(value::class)
                ?: value::class.serializer()
        }
    } as KSerializer<Any>
}


@Suppress("UNCHECKED_CAST")
fun SerializersModule.serializerForTypeInfo(typeInfo: TypeInfo): KSerializer<*> {
    // Only generic types go through serializerOrNull on the full KType; when that yields null, the
    // class-based lookup below is used instead.
    typeInfo.kotlinType?.takeIf { it.arguments.isNotEmpty() }?.let { kType ->
        this.serializerOrNull(kType)
    }?.let { return it }
    val type = typeInfo.type
    val serializer = getContextual(type) ?: type.serializer()
    return if (typeInfo.kotlinType?.isMarkedNullable == true) {
        (serializer as KSerializer<Any>).nullable
    } else serializer
}


@Suppress("UNCHECKED_CAST")
fun resolveCollectionSerializer(collection: Collection<*>, module: SerializersModule): KSerializer<*> {
    val elementSerializers = collection.filterNotNull().map { element -> serializerForValue(element, module) }
    // Example: [1, 2] gives two serializers named kotlin.Int, so one remains; [1, "a"] leaves two
    // and fails below.
    val distinctSerializers = elementSerializers.distinctBy { it.descriptor.serialName }

    if (distinctSerializers.size > 1) {
        error("Serializing collections of different element types is not yet supported. Selected serializers: ${distinctSerializers.map { it.descriptor.serialName }}")
    }

    // An empty or all-null collection falls back to the String serializer.
    val elementSerializer = distinctSerializers.firstOrNull() ?: String.serializer()
    // Null elements are skipped above, so nullability is added here when any are present
    return elementSerializer.takeIf { elementSerializer.descriptor.isNullable } ?: if (collection.any { it == null }) {
        (elementSerializer as KSerializer<Any>).nullable
    } else elementSerializer
}
