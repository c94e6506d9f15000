package orders.models

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Serializable
data class TimeLineNextActionDetail(
    @SerialName("has_shipping_label")
    val hasShippingLabel: Boolean = false
) {
    companion object {
        fun serializer(): KSerializer<TimeLineNextActionDetail> {
            return TimeLineNextActionDetailSerializer
        }

    }

    @OptIn(InternalSerializationApi::class)
    object TimeLineNextActionDetailSerializer : GeneratedSerializer<TimeLineNextActionDetail> {
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.orders.models.TimeLineNextActionDetail", this, 1).apply {
            // Optional, so input without this key still decodes.
            addElement("has_shipping_label", true)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> {
            return emptyArray()
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(Boolean.serializer())
        }

        override fun deserialize(decoder: Decoder): TimeLineNextActionDetail {
            val desc = descriptor
            val compositeDecoder_ = decoder.beginStructure(desc)
            var fieldIndexesSet_ = 0
            // Starts at the declared default, so an absent key yields false and matches the
            // constructor default.
            var hasShippingLabel_ = false
            var readAllFields_ = false
            while (!readAllFields_) {
                val fieldIndex_ = compositeDecoder_.decodeElementIndex(desc)
                when (fieldIndex_) {
                    -1 -> {
                        readAllFields_ = true
                    }
                    0 -> {
                        hasShippingLabel_ = compositeDecoder_.decodeBooleanElement(desc, 0)
                        fieldIndexesSet_ = fieldIndexesSet_ or 1
                    }
                    else -> {
                        // Only index 0 exists; any other index means the descriptor and the input
                        // disagree.
                        throw UnknownFieldException(fieldIndex_)
                    }
                }
            }
            compositeDecoder_.endStructure(desc)
            return TimeLineNextActionDetail(
                hasShippingLabel = hasShippingLabel_
            )
        }

        override fun serialize(encoder: Encoder, value: TimeLineNextActionDetail) {
            val desc = descriptor
            val compositeEncoder_ = encoder.beginStructure(desc)
            // False is omitted unless the format asks for defaults. Decoding then restores false,
            // so the value survives a round trip either way. True is always written.
            if (compositeEncoder_.shouldEncodeElementDefault(desc, 0) || value.hasShippingLabel) {
                compositeEncoder_.encodeBooleanElement(desc, 0, value.hasShippingLabel)
            }
            compositeEncoder_.endStructure(desc)
        }

    }
}
