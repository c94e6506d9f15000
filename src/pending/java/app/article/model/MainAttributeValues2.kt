/*
 * Holds three optional text attributes of an article and converts them with a hand-written
 * kotlinx.serialization serializer. The descriptor declares brand, model and size as optional
 * elements at indexes 0 to 2. Both deserialize and serialize address fields by those indexes, so
 * the descriptor, childSerializers and the two methods must keep the same order.
 */
package app.article.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Serializable(with = MainAttributeValues2.MainAttributeValuesSerializer::class)
data class MainAttributeValues2(
    val brand: String? = null,
    val model: String? = null,
    val size: String? = null
) {
    /**
     * Prints the name without the trailing 2, matching the last part of the serial name rather
     * than this class's name.
     */
    override fun toString(): String = "MainAttributeValues(brand=$brand, model=$model, size=$size)"

    @OptIn(InternalSerializationApi::class)
    object MainAttributeValuesSerializer : GeneratedSerializer<MainAttributeValues2> {
        /**
         * The serial name is fixed here and does not depend on this class's package or name, so
         * renaming the class leaves it unchanged. The count of 3 matches the three addElement
         * calls below.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "ch.ricardo.mobilesharedkmp.network.frontendmobileapi.article.models.MainAttributeValues",
            this,
            3
        ).apply {
            // The true flag makes the element optional, so input without this key leaves the field
            // null instead of failing.
            addElement("brand", true)
            addElement("model", true)
            addElement("size", true)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)

        override fun deserialize(decoder: Decoder): MainAttributeValues2 {
            val descriptor = descriptor
            val compositeDecoder = decoder.beginStructure(descriptor)
            var loop = true
            var brand: String? = null
            var model: String? = null
            var size: String? = null
            while (loop) {
                // A format may report element indexes in any order and skip absent ones. The loop
                // runs until DECODE_DONE, and any index outside 0 to 2 throws
                // UnknownFieldException. For input holding only size and brand, indexes 2 and then
                // 0 arrive, and model stays null.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> loop = false
                    // The current value is passed in as the previous value, so a repeated key is
                    // decoded with the earlier result available to the decoder.
                    0 -> brand = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, index, String.serializer(), brand
                    )
                    1 -> model = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, index, String.serializer(), model
                    )
                    2 -> size = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, index, String.serializer(), size
                    )
                    else -> throw UnknownFieldException(index)
                }
            }
            // endStructure runs only after the loop ends, which lets the decoder close the
            // structure.
            compositeDecoder.endStructure(descriptor)
            return MainAttributeValues2(
                brand,
                model,
                size
            )
        }

        override fun serialize(encoder: Encoder, value: MainAttributeValues2) {
            val descriptor = descriptor
            val compositeEncoder = encoder.beginStructure(descriptor)
            // A field is written when it is non-null, or when the format asks for default values.
            // With defaults off, brand "X" and two nulls produce only element 0.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.brand != null) compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                0,
                String.serializer(),
                value.brand
            )
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.model != null) compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                1,
                String.serializer(),
                value.model
            )
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.size != null) compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                2,
                String.serializer(),
                value.size
            )
            compositeEncoder.endStructure(descriptor)
        }
    }
}
