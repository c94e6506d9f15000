package orders.models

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

@Serializable
data class UpdateOrderDataModel2(
    @SerialName("payment_method")
    val paymentMethod: String? = null,
    @SerialName("payment_status")
    val paymentStatus: String? = null,
    @SerialName("delivery_status")
    val deliveryStatus: String? = null,
    @SerialName("shipping_status")
    val shippingStatus: String? = null
) {
    companion object {
        fun serializer(): KSerializer<UpdateOrderDataModel2> {
            return UpdateOrderDataModelSerializer
        }

    }

    override fun toString(): String {
        return "UpdateOrderDataModel(paymentMethod=$paymentMethod, paymentStatus=$paymentStatus, deliveryStatus=$deliveryStatus, shippingStatus=$shippingStatus)"
    }

    @OptIn(InternalSerializationApi::class)
    object UpdateOrderDataModelSerializer : GeneratedSerializer<UpdateOrderDataModel2> {
        /**
         * All four elements are optional and map to indices 0..3. Those indices match the decode
         * branches and the bits 1, 2, 4 and 8 set there.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.orders.models.UpdateOrderDataModel", this, 4).apply {
            addElement("payment_method", true)
            addElement("payment_status", true)
            addElement("delivery_status", true)
            addElement("shipping_status", true)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> {
            return emptyArray()
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            // One String serializer backs all four slots; each is wrapped as nullable because the
            // properties accept null.
            val stringSerializer = String.serializer()
            return arrayOf(stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable)
        }

        override fun deserialize(decoder: Decoder): UpdateOrderDataModel2 {
            val desc = descriptor
            val compositeDecoder_ = decoder.beginStructure(desc)
            var fieldIndexesSet_ = 0
            var paymentMethod_: String? = null
            var paymentStatus_: String? = null
            var deliveryStatus_: String? = null
            var shippingStatus_: String? = null
            var readAllFields_ = false
            while (!readAllFields_) {
                val fieldIndex_ = compositeDecoder_.decodeElementIndex(desc)
                when (fieldIndex_) {
                    -1 -> {
                        readAllFields_ = true
                    }
                    0 -> {
                        // An explicit JSON null and a missing key both leave this property null,
                        // so the result cannot tell them apart.
                        paymentMethod_ = compositeDecoder_.decodeNullableSerializableElement(desc, 0, String.serializer(), paymentMethod_)
                        fieldIndexesSet_ = fieldIndexesSet_ or 1
                    }
                    1 -> {
                        paymentStatus_ = compositeDecoder_.decodeNullableSerializableElement(desc, 1, String.serializer(), paymentStatus_)
                        fieldIndexesSet_ = fieldIndexesSet_ or 2
                    }
                    2 -> {
                        deliveryStatus_ = compositeDecoder_.decodeNullableSerializableElement(desc, 2, String.serializer(), deliveryStatus_)
                        fieldIndexesSet_ = fieldIndexesSet_ or 4
                    }
                    3 -> {
                        shippingStatus_ = compositeDecoder_.decodeNullableSerializableElement(desc, 3, String.serializer(), shippingStatus_)
                        fieldIndexesSet_ = fieldIndexesSet_ or 8
                    }
                    else -> {
                        throw UnknownFieldException(fieldIndex_)
                    }
                }
            }
            compositeDecoder_.endStructure(desc)
            // No missing-field check is made, because every property has a default. Empty input
            // gives an instance with all four properties null.
            return UpdateOrderDataModel2(
                paymentMethod = paymentMethod_,
                paymentStatus = paymentStatus_,
                deliveryStatus = deliveryStatus_,
                shippingStatus = shippingStatus_
            )
        }

        override fun serialize(encoder: Encoder, value: UpdateOrderDataModel2) {
            val desc = descriptor
            val compositeEncoder_ = encoder.beginStructure(desc)
            // Each property is written only when non-null, unless the format asks for defaults.
            // For example, UpdateOrderDataModel2(paymentStatus = "x") encodes just payment_status
            // and leaves the other three keys out.
            if (compositeEncoder_.shouldEncodeElementDefault(desc, 0) || value.paymentMethod != null) {
                compositeEncoder_.encodeNullableSerializableElement(desc, 0, String.serializer(), value.paymentMethod)
            }
            if (compositeEncoder_.shouldEncodeElementDefault(desc, 1) || value.paymentStatus != null) {
                compositeEncoder_.encodeNullableSerializableElement(desc, 1, String.serializer(), value.paymentStatus)
            }
            if (compositeEncoder_.shouldEncodeElementDefault(desc, 2) || value.deliveryStatus != null) {
                compositeEncoder_.encodeNullableSerializableElement(desc, 2, String.serializer(), value.deliveryStatus)
            }
            if (compositeEncoder_.shouldEncodeElementDefault(desc, 3) || value.shippingStatus != null) {
                compositeEncoder_.encodeNullableSerializableElement(desc, 3, String.serializer(), value.shippingStatus)
            }
            compositeEncoder_.endStructure(desc)
        }

    }
}
