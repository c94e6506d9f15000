package orders.models

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = OrderTimelineModel.OrderTimelineModelSerializer::class)
data class OrderTimelineModel(
    @SerialName("order")
    val order: ArticleDataModel2,
    @SerialName("overview")
    val overview: OrderOverviewModel = OrderOverviewModel(),
    @SerialName("timeline")
    val timeline: TimeLine = TimeLine(),
) {
    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    @Suppress("DEPRECATION", "DEPRECATION_ERROR")
    object OrderTimelineModelSerializer : GeneratedSerializer<OrderTimelineModel>, KSerializer<OrderTimelineModel> {
        /**
         * Element indices 0 to 2 must match the when branches, the bit positions and the order in
         * childSerializers.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.orders.models.OrderTimelineModel", OrderTimelineModelSerializer, 3).apply {
                addElement("order", isOptional = false)
                addElement("overview", isOptional = true)
                addElement("timeline", isOptional = true)
            }
        
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                ArticleDataModel2.ArticleDataModelSerializer,
                OrderOverviewModel.OrderOverviewSerializer,
                TimeLine.TimeLineSerializer
            )
        }
        
        /**
         * bits marks which element indices were read, bit i for index i. Input holding only order
         * and timeline gives 0b101 = 5.
         */
        override fun deserialize(decoder: Decoder): OrderTimelineModel {
            var bits = 0
            var b0: ArticleDataModel2? = null
            var b1: OrderOverviewModel? = null
            var b2: TimeLine? = null
            val input = decoder.beginStructure(descriptor)
            
            var o = true
            while (o) {
                when (val i = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> o = false
                    0 -> {
                        // b0 is passed back in so that, if the key repeats, the decoder may reuse
                        // the earlier value.
                        b0 = input.decodeSerializableElement(descriptor, i, ArticleDataModel2.ArticleDataModelSerializer, b0)
                        bits = bits or (1 shl i)
                    }
                    1 -> {
                        b1 = input.decodeSerializableElement(descriptor, i, OrderOverviewModel.OrderOverviewSerializer, b1)
                        bits = bits or (1 shl i)
                    }
                    2 -> {
                        b2 = input.decodeSerializableElement(descriptor, i, TimeLine.TimeLineSerializer, b2)
                        bits = bits or (1 shl i)
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
            input.endStructure(descriptor)
            // "order" is required
            if(!((1 and bits) != 0)) {
                // The mask 0b1 names index 0 as required, so the thrown exception reports "order"
                // by its serial name.
                throwMissingFieldException(bits, 0b1, descriptor)
            }
            
            // b0 is non-null here because bit 0 is only set after b0 is assigned; an absent
            // overview or timeline falls back to a fresh default.
            return OrderTimelineModel(b0!!, b1 ?: OrderOverviewModel(), b2 ?: TimeLine())
        }
        
        override fun serialize(encoder: Encoder, value: OrderTimelineModel) {
            val output = encoder.beginStructure(descriptor)
            
            output.encodeSerializableElement(descriptor, 0, ArticleDataModel2.ArticleDataModelSerializer, value.order)
                // overview is written when the format asks for defaults or when it differs from a
                // fresh OrderOverviewModel(), so leaving it out depends on that class's equals.
                if (output.shouldEncodeElementDefault(descriptor, 1) || value.overview != OrderOverviewModel()) {
                    output.encodeSerializableElement(descriptor, 1, OrderOverviewModel.OrderOverviewSerializer, value.overview)
                }
                if (output.shouldEncodeElementDefault(descriptor, 2) || value.timeline != TimeLine()) {
                    output.encodeSerializableElement(descriptor, 2, TimeLine.TimeLineSerializer, value.timeline)
            }
            
            output.endStructure(descriptor)
        }
        
    }
    companion object {
        fun serializer(): KSerializer<OrderTimelineModel> = OrderTimelineModelSerializer
    }
}
