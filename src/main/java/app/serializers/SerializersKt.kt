/*
 * Thin helpers that build kotlinx.serialization serializers for lists, maps, nullable values and
 * strings from element serializers.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

fun <T> listSerializer(elementSerializer: KSerializer<T>): KSerializer<List<T>> {
    return ListSerializer(elementSerializer)
}

fun <K, V> mapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<Map<K, V>> {
    return MapSerializer(keySerializer, valueSerializer)
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> nullableSerializer(serializer: KSerializer<T>): KSerializer<T?> {
    // A serializer whose descriptor is already nullable is returned as is through the cast, so it
    // is not wrapped a second time, and any other serializer gets the nullable wrapper.
    return if (serializer.descriptor.isNullable) serializer as KSerializer<T?> else serializer.nullable
}

fun String.Companion.stringSerializer(): KSerializer<String> {
    return String.serializer()
}
