/*
 * Maps Kotlin classes and types to kotlinx.serialization serializers. serializerOf and
 * typeArgumentSerializers recurse through parametrizedSerializer, so each type argument is
 * resolved before its container. serializerForClass then turns those argument serializers into a
 * collection, pair, triple or array serializer.
 */
package serialization

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.MapEntrySerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.TripleSerializer
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.BUILTIN_SERIALIZERS
import kotlinx.serialization.internal.HashMapSerializer
import kotlinx.serialization.internal.HashSetSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.LinkedHashSetSerializer
import kotlinx.serialization.internal.constructSerializerForGivenTypeArgs
import kotlinx.serialization.internal.kclass
import kotlinx.serialization.internal.serializerNotRegistered
import kotlinx.serialization.modules.SerializersModule

/**
 * Only the else branch yields null. That sends classes not listed here to
 * constructSerializerForGivenTypeArgs with the same argument serializers.
 */
@Suppress("UNCHECKED_CAST")
internal fun KClass<Any>.serializerForClass(
    serializers: List<KSerializer<Any?>>,
    elementClassifierIfArray: () -> KClassifier?
): KSerializer<out Any?>? {
    // Each branch indexes serializers by the class's arity. The list must hold one entry for
    // collections and arrays, two for maps, entries and pairs, and three for triples.
    return when {
        this == Collection::class || this == List::class || this == MutableList::class || this == ArrayList::class ->
            ArrayListSerializer(serializers[0])
        this == HashSet::class ->
            HashSetSerializer(serializers[0])
        this == Set::class || this == MutableSet::class || this == LinkedHashSet::class ->
            LinkedHashSetSerializer(serializers[0])
        this == HashMap::class ->
            HashMapSerializer(serializers[0], serializers[1])
        this == Map::class || this == MutableMap::class || this == LinkedHashMap::class ->
            LinkedHashMapSerializer(serializers[0], serializers[1])
        this == Map.Entry::class ->
            MapEntrySerializer(serializers[0], serializers[1])
        this == Pair::class ->
            PairSerializer(serializers[0], serializers[1])
        this == Triple::class ->
            TripleSerializer(serializers[0], serializers[1], serializers[2])
        // For arrays the element class comes from the lambda, which parametrizedSerializer
        // supplies as the classifier of the first type argument.
        java.isArray -> {
            val elementClass = elementClassifierIfArray() as KClass<Any>
            ArraySerializer(elementClass, serializers[0])
        }
        else -> null
    } ?: constructSerializerForGivenTypeArgs(*serializers.toTypedArray())
}

/**
 * Strict lookup: a missing argument serializer throws inside typeArgumentSerializers, and a
 * missing root serializer throws via serializerNotRegistered, so it never returns null.
 */
public fun SerializersModule.serializerOf(
    type: KType
): KSerializer<Any?> =
    parametrizedSerializer(type, failOnMissingTypeArgSerializer = true)
        ?: type.kclass().serializerNotRegistered()

/**
 * Tries the library's constructSerializerForGivenTypeArgs with no arguments first, then the
 * BUILTIN_SERIALIZERS table, and returns null when neither has one.
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Any> KClass<T>.builtinSerializer(): KSerializer<T>? =
    constructSerializerForGivenTypeArgs()
        ?: BUILTIN_SERIALIZERS[this] as KSerializer<T>?

internal fun SerializersModule.typeArgumentSerializers(
    typeArguments: List<KType>,
    failOnMissingTypeArgSerializer: Boolean
): List<KSerializer<Any?>>? {
    return if (failOnMissingTypeArgSerializer) {
        typeArguments.map { serializerOf(it) }
    } else {
        // The return inside map exits typeArgumentSerializers itself, so the first argument
        // without a serializer makes the whole result null.
        typeArguments.map { parametrizedSerializer(it, false) ?: return null }
    }
}
