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

/**
 * TimeLine milestone details
 *
 * @property reason Optional reason
 * @property trackingNumber Tracking number
 * @property carrier Carrier name
 * @property trackingUrl Tracking url
 */
@Serializable(with = TimeLineMileStoneDetail.TimeLineMileStoneDetailSerializer::class)
data class TimeLineMileStoneDetail(
    @SerialName("reason")
    val reason: String? = null,
    @SerialName("tracking_number")
    val trackingNumber: String = "",
    @SerialName("carrier")
    val carrier: String = "",
    @SerialName("tracking_url")
    val trackingUrl: String = "",
) {
    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    @Suppress("DEPRECATION", "DEPRECATION_ERROR")
    object TimeLineMileStoneDetailSerializer : GeneratedSerializer<TimeLineMileStoneDetail>, KSerializer<TimeLineMileStoneDetail> {
        /**
         * All four elements are optional; indices 0 to 3 must match the when branches,
         * childSerializers and the bit positions.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.orders.models.TimeLineMileStoneDetail", TimeLineMileStoneDetailSerializer, 4).apply {
                addElement("reason", isOptional = true)
                addElement("tracking_number", isOptional = true)
                addElement("carrier", isOptional = true)
                addElement("tracking_url", isOptional = true)
            }
        
        /**
         * Only index 0 is wrapped in nullable, matching reason being the sole nullable property.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                String.serializer().nullable,
                String.serializer(),
                String.serializer(),
                String.serializer()
            )
        }
        
        override fun deserialize(decoder: Decoder): TimeLineMileStoneDetail {
            var bits = 0
            var b0: String? = null
            // The three strings start at their defaults of "", so an absent key needs no bit check
            // and bits is never read after the loop.
            var b1: String = ""
            var b2: String = ""
            var b3: String = ""
            val input = decoder.beginStructure(descriptor)
            
            var o = true
            while (o) {
                when (val i = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> o = false
                    0 -> {
                        // reason is the only element that accepts an explicit null.
                        b0 = input.decodeNullableSerializableElement(descriptor, i, String.serializer(), b0)
                        bits = bits or (1 shl i)
                    }
                    1 -> {
                        // tracking_number is read as a plain String, not a nullable one, unlike
                        // reason.
                        b1 = input.decodeStringElement(descriptor, i)
                        bits = bits or (1 shl i)
                    }
                    2 -> {
                        b2 = input.decodeStringElement(descriptor, i)
                        bits = bits or (1 shl i)
                    }
                    3 -> {
                        b3 = input.decodeStringElement(descriptor, i)
                        bits = bits or (1 shl i)
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
            input.endStructure(descriptor)
            
            // Arguments are positional in declaration order: reason, tracking number, carrier,
            // tracking url.
            return TimeLineMileStoneDetail(b0, b1, b2, b3)
        }
        
        override fun serialize(encoder: Encoder, value: TimeLineMileStoneDetail) {
            val output = encoder.beginStructure(descriptor)
            
            // reason is written only when non-null, unless defaults are encoded.
            if (output.shouldEncodeElementDefault(descriptor, 0) || value.reason != null) {
                output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.reason)
            }
            // An empty tracking number is treated as the default and left out unless the format
            // encodes defaults, so "" and an absent key decode the same.
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.trackingNumber != "") {
                output.encodeStringElement(descriptor, 1, value.trackingNumber)
            }
            if (output.shouldEncodeElementDefault(descriptor, 2) || value.carrier != "") {
                output.encodeStringElement(descriptor, 2, value.carrier)
            }
            if (output.shouldEncodeElementDefault(descriptor, 3) || value.trackingUrl != "") {
                output.encodeStringElement(descriptor, 3, value.trackingUrl)
            }
            
            output.endStructure(descriptor)
        }
        
    }
    companion object {
        fun serializer(): KSerializer<TimeLineMileStoneDetail> = TimeLineMileStoneDetailSerializer
    }
}
