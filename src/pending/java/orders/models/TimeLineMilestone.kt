package orders.models

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
data class TimeLineMilestone(
    @SerialName("occurred_at")
    val occurredAt: Instant,
    @SerialName("key")
    val key: String,
    @SerialName("detail")
    val detail: TimeLineMileStoneDetail? = null
) {
    companion object {
        fun serializer(): KSerializer<TimeLineMilestone> {
            return TimeLineMilestoneSerializer
        }

    }

    @OptIn(InternalSerializationApi::class)
    object TimeLineMilestoneSerializer : GeneratedSerializer<TimeLineMilestone> {
        /**
         * Element order fixes the indices 0..2 that deserialize and serialize use. Reordering
         * these calls would map JSON keys to the wrong properties. Only detail may be absent from
         * the input.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.orders.models.TimeLineMilestone", this, 3).apply {
            addElement("occurred_at", false)
            addElement("key", false)
            addElement("detail", true)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> {
            return emptyArray()
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                InstantIso8601Serializer,
                String.serializer(),
                TimeLineMileStoneDetail.TimeLineMileStoneDetailSerializer.nullable
            )
        }

        override fun deserialize(decoder: Decoder): TimeLineMilestone {
            // bit mask of the required elements occurred_at and key
            val flag0_ = 3
            val desc = descriptor
            val compositeDecoder_ = decoder.beginStructure(desc)
            var fieldIndexesSet_ = 0
            var occurredAt_: Instant? = null
            var key_: String? = null
            var detail_: TimeLineMileStoneDetail? = null
            var readAllFields_ = false
            while (!readAllFields_) {
                val fieldIndex_ = compositeDecoder_.decodeElementIndex(desc)
                when (fieldIndex_) {
                    -1 -> {
                        readAllFields_ = true
                    }
                    0 -> {
                        // Passing the earlier value means a repeated occurred_at key replaces the
                        // first one read.
                        occurredAt_ = compositeDecoder_.decodeSerializableElement(desc, 0, InstantIso8601Serializer, occurredAt_)
                        fieldIndexesSet_ = fieldIndexesSet_ or 1
                    }
                    1 -> {
                        key_ = compositeDecoder_.decodeStringElement(desc, 1)
                        fieldIndexesSet_ = fieldIndexesSet_ or 2
                    }
                    2 -> {
                        detail_ = compositeDecoder_.decodeNullableSerializableElement(desc, 2, TimeLineMileStoneDetail.TimeLineMileStoneDetailSerializer, detail_)
                        fieldIndexesSet_ = fieldIndexesSet_ or 4
                    }
                    else -> {
                        // Any index past 2 aborts decoding, since this descriptor declares only
                        // three elements.
                        throw UnknownFieldException(fieldIndex_)
                    }
                }
            }
            compositeDecoder_.endStructure(desc)
            // The mask keeps bits 1 and 2 only, so bit 4 from detail never affects the check. For
            // example, if only occurred_at arrived, 3 != 1 and the exception names key as missing.
            if (flag0_ != fieldIndexesSet_ and flag0_) {
                throwMissingFieldException(fieldIndexesSet_, flag0_, desc)
            }
            // These casts cannot fail, because the check above guarantees both values were
            // decoded.
            return TimeLineMilestone(
                occurredAt = occurredAt_ as Instant,
                key = key_ as String,
                detail = detail_
            )
        }

        override fun serialize(encoder: Encoder, value: TimeLineMilestone) {
            val desc = descriptor
            val compositeEncoder_ = encoder.beginStructure(desc)
            compositeEncoder_.encodeSerializableElement(desc, 0, InstantIso8601Serializer, value.occurredAt)
            compositeEncoder_.encodeStringElement(desc, 1, value.key)
            // A null detail is left out unless the format asks for defaults. Decoding then
            // restores it as null through the constructor default.
            if (compositeEncoder_.shouldEncodeElementDefault(desc, 2) || value.detail != null) {
                compositeEncoder_.encodeNullableSerializableElement(desc, 2, TimeLineMileStoneDetail.TimeLineMileStoneDetailSerializer, value.detail)
            }
            compositeEncoder_.endStructure(desc)
        }

    }
}
