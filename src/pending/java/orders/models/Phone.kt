package orders.models

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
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

@Serializable(with = Phone.PhoneSerializer::class)
data class Phone(
    @SerialName("number")
    val phoneNumber: String? = null,
    @SerialName("type")
    val phoneType: String? = null,
) {
    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    @Suppress("DEPRECATION", "DEPRECATION_ERROR")
    object PhoneSerializer : GeneratedSerializer<Phone>, KSerializer<Phone> {
        /**
         * The wire names "number" and "type" differ from the property names; indices 0 and 1 must
         * stay aligned with the when branches.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.orders.models.Phone", PhoneSerializer, 2).apply {
                addElement("number", isOptional = true)
                addElement("type", isOptional = true)
            }
        
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                String.serializer().nullable,
                String.serializer().nullable
            )
        }
        
        /**
         * Nothing is required, so bits is never checked; an empty object and explicit nulls both
         * give Phone(null, null).
         */
        override fun deserialize(decoder: Decoder): Phone {
            var bits = 0
            var b0: String? = null
            var b1: String? = null
            val input = decoder.beginStructure(descriptor)
            
            var o = true
            while (o) {
                when (val i = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> o = false
                    0 -> {
                        // Accepts an explicit null as well as a string.
                        b0 = input.decodeNullableSerializableElement(descriptor, i, String.serializer(), b0)
                        bits = bits or (1 shl i)
                    }
                    1 -> {
                        b1 = input.decodeNullableSerializableElement(descriptor, i, String.serializer(), b1)
                        bits = bits or (1 shl i)
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
            input.endStructure(descriptor)
            
            // Arguments are positional: index 0 is the number, index 1 the type.
            return Phone(b0, b1)
        }
        
        override fun serialize(encoder: Encoder, value: Phone) {
            val output = encoder.beginStructure(descriptor)
            
            // A null number is left out unless the format encodes defaults, so Phone() writes an
            // empty object by default.
            if (output.shouldEncodeElementDefault(descriptor, 0) || value.phoneNumber != null) {
                output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.phoneNumber)
            }
            // Same rule for type: null is omitted unless defaults are encoded.
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.phoneType != null) {
                output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.phoneType)
            }
            
            output.endStructure(descriptor)
        }
        
    }
    companion object {
        fun serializer(): KSerializer<Phone> = PhoneSerializer
    }
}
