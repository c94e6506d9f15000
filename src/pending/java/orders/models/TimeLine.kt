package orders.models

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Both lists default to empty, so an empty object decodes to TimeLine() with no milestones or next
 * actions.
 */
@Serializable(with = TimeLine.TimeLineSerializer::class)
data class TimeLine(
    @SerialName("milestones")
    val milestones: List<TimeLineMilestone> = listOf(),
    @SerialName("next_actions")
    val nextActions: List<NextActionData> = listOf(),
) {
    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    @Suppress("DEPRECATION", "DEPRECATION_ERROR", "UNCHECKED_CAST")
    object TimeLineSerializer : GeneratedSerializer<TimeLine>, KSerializer<TimeLine> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.orders.models.TimeLine", TimeLineSerializer, 2).apply {
                addElement("milestones", isOptional = true)
                addElement("next_actions", isOptional = true)
            }

        // list serializers of both elements, shared by all members
        private val serializers = arrayOf(
            ListSerializer(TimeLineMilestone.TimeLineMilestoneSerializer) as KSerializer<Any?>,
            ListSerializer(NextActionData.Serializer) as KSerializer<Any?>
        )
        
        /**
         * The shared array holds the list serializers typed as KSerializer<Any?>, so index 0 must
         * stay the milestone list and index 1 the next-action list; the casts below do not check
         * element types.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val c = serializers
            return arrayOf(c[0], c[1])
        }
        
        override fun deserialize(decoder: Decoder): TimeLine {
            var bits = 0
            val c = serializers
            var b0: List<TimeLineMilestone>? = null
            var b1: List<NextActionData>? = null
            val input = decoder.beginStructure(descriptor)
            
            var o = true
            while (o) {
                when (val i = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> o = false
                    0 -> {
                        // The cast is unchecked because list element types are erased; a wrong
                        // serializer in c[0] would not be caught by this cast.
                        b0 = input.decodeSerializableElement(descriptor, i, c[0], b0) as List<TimeLineMilestone>
                        bits = bits or (1 shl i)
                    }
                    1 -> {
                        b1 = input.decodeSerializableElement(descriptor, i, c[1], b1) as List<NextActionData>
                        bits = bits or (1 shl i)
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
            input.endStructure(descriptor)
            
            // Absent keys yield empty lists, never null.
            return TimeLine(b0 ?: listOf(), b1 ?: listOf())
        }
        
        override fun serialize(encoder: Encoder, value: TimeLine) {
            val output = encoder.beginStructure(descriptor)
            val c = serializers
            
            // Any empty list equals listOf(), so empty milestones are left out unless the format
            // encodes defaults; decoding then restores an empty list.
            if (output.shouldEncodeElementDefault(descriptor, 0) || value.milestones != listOf<TimeLineMilestone>()) {
                output.encodeSerializableElement(descriptor, 0, c[0], value.milestones)
            }
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.nextActions != listOf<NextActionData>()) {
                output.encodeSerializableElement(descriptor, 1, c[1], value.nextActions)
            }
            
            output.endStructure(descriptor)
        }
        
    }
    companion object {
        fun serializer(): KSerializer<TimeLine> = TimeLineSerializer
    }
}
