package orders.models

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import money.CentsMoneySerializer
import money.Money

@Serializable(with = SecuredTransactionFeeResponse2.SecuredTransactionFeeResponseSerializer::class)
data class SecuredTransactionFeeResponse2(
    @SerialName("secured_transaction_fee")
    val securedTransactionFee: Money,
    @SerialName("fee_before_discount")
    val feeBeforeDiscount: Money,
    @SerialName("discount_details")
    val discountDetails: DiscountDetails2? = null,
) {
    /**
     * toString and the descriptor's serial name both use SecuredTransactionFeeResponse without the
     * 2 that the class name carries.
     */
    override fun toString(): String =
        "SecuredTransactionFeeResponse(securedTransactionFee=$securedTransactionFee, feeBeforeDiscount=$feeBeforeDiscount, discountDetails=$discountDetails)"

    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    @Suppress("DEPRECATION", "DEPRECATION_ERROR")
    object SecuredTransactionFeeResponseSerializer : GeneratedSerializer<SecuredTransactionFeeResponse2>, KSerializer<SecuredTransactionFeeResponse2> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.orders.models.SecuredTransactionFeeResponse", SecuredTransactionFeeResponseSerializer, 3).apply {
                addElement("secured_transaction_fee", isOptional = false)
                addElement("fee_before_discount", isOptional = false)
                addElement("discount_details", isOptional = true)
            }
        
        /**
         * Both fees share CentsMoneySerializer, so a change to it changes the wire form of both;
         * the order matches indices 0 to 2.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                CentsMoneySerializer,
                CentsMoneySerializer,
                DiscountDetails2.Serializer.nullable
            )
        }
        
        override fun deserialize(decoder: Decoder): SecuredTransactionFeeResponse2 {
            var bits = 0
            var b0: Money? = null
            var b1: Money? = null
            var b2: DiscountDetails2? = null
            val input = decoder.beginStructure(descriptor)
            
            var o = true
            while (o) {
                when (val i = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> o = false
                    0 -> {
                        b0 = input.decodeSerializableElement(descriptor, i, CentsMoneySerializer, b0)
                        bits = bits or (1 shl i)
                    }
                    1 -> {
                        b1 = input.decodeSerializableElement(descriptor, i, CentsMoneySerializer, b1)
                        bits = bits or (1 shl i)
                    }
                    2 -> {
                        // discount_details accepts an explicit null.
                        b2 = input.decodeNullableSerializableElement(descriptor, i, DiscountDetails2.Serializer, b2)
                        bits = bits or (1 shl i)
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
            input.endStructure(descriptor)
            // both fee fields are required
            if((3 and bits) != 3) {
                // Mask 0b11 marks both fees as required. Input with only secured_transaction_fee
                // and discount_details gives bits 0b101; 0b101 and 3 is 1, not 3, so this reports
                // fee_before_discount.
                throwMissingFieldException(bits, 0b11, descriptor)
            }
                
            // b0 and b1 are non-null here since both bits were checked; b2 stays null when
            // discount_details is absent or null.
            return SecuredTransactionFeeResponse2(b0!!, b1!!, b2)
        }
        
        override fun serialize(encoder: Encoder, value: SecuredTransactionFeeResponse2) {
            val output = encoder.beginStructure(descriptor)
            
            // Both fees are always written; they have no default to skip.
            output.encodeSerializableElement(descriptor, 0, CentsMoneySerializer, value.securedTransactionFee)
                output.encodeSerializableElement(descriptor, 1, CentsMoneySerializer, value.feeBeforeDiscount)
            // discount_details is omitted when null unless the format encodes defaults.
            if (output.shouldEncodeElementDefault(descriptor, 2) || value.discountDetails != null) {
                output.encodeNullableSerializableElement(descriptor, 2, DiscountDetails2.Serializer, value.discountDetails)
            }
            
            output.endStructure(descriptor)
        }
        
    }
    companion object {
        fun serializer(): KSerializer<SecuredTransactionFeeResponse2> = SecuredTransactionFeeResponseSerializer
    }
}
