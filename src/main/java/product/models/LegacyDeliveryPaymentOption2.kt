@file:OptIn(InternalSerializationApi::class)

package product.models

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
class LegacyDeliveryPaymentOption2 {
  /**
   * The Kotlin name is payment but the wire key is method; renaming the property leaves the key
   * unchanged.
   */
  @SerialName("method")

  @Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
  val payment: Payment

  // Used by the serializer; each bit of seen marks an element that was decoded.
  constructor(seen: Int, payment: Payment?) : super() {
    // Mask 1 makes the single element method required; its absence throws before payment!! runs.
    if (1 != (seen and 1)) {
      throwMissingFieldException(seen, 1, LegacyDeliveryPaymentOptionSerializer.descriptor)
    }
    this.payment = payment!!
  }

  constructor(payment: Payment) : super() {
    this.payment = payment
  }

  companion object {

    @JvmField
    @Suppress("UNCHECKED_CAST")
    val serializers: Array<KSerializer<Any>?> = arrayOf(
        Payment.serializer() as KSerializer<Any>)

    fun serializer(): KSerializer<LegacyDeliveryPaymentOption2> =
        LegacyDeliveryPaymentOptionSerializer
  }

  object LegacyDeliveryPaymentOptionSerializer : GeneratedSerializer<LegacyDeliveryPaymentOption2> {
    override fun deserialize(decoder: Decoder): LegacyDeliveryPaymentOption2 {
      var bitMask0 = 0

      // This stays null only if method never arrives, which the constructor then rejects.
      var payment: Payment? = null

      val input = decoder.beginStructure(descriptor)
      while (true) {
        when (val elementIndex = input.decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> break
          0 -> {
            // If method repeats, the earlier value is handed in as the old value and the later one
            // wins.
            payment =
                input.decodeSerializableElement(descriptor, elementIndex,
                    serializers[elementIndex]!!, payment) as Payment
            bitMask0 = bitMask0 or 1
          }
          else -> throw UnknownFieldException(elementIndex)
        }
      }
      input.endStructure(descriptor)
      return LegacyDeliveryPaymentOption2(bitMask0, payment)
    }

    override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.product.models.LegacyDeliveryPaymentOption",
          this, 1).apply {
        // false marks method required, which the mask check in the constructor enforces.
        addElement("method", false)
      }

    override fun serialize(encoder: Encoder, value: LegacyDeliveryPaymentOption2) {
      val output = encoder.beginStructure(descriptor)
      output.encodeSerializableElement(descriptor, 0, serializers[0]!!, value.payment)
      output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
      return arrayOf(serializers[0]!!)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
      return EMPTY_SERIALIZER_ARRAY
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LegacyDeliveryPaymentOption2) return false

    if (payment != other.payment) return false

    return true
  }

  /**
   * Hash of the one field that equals compares.
   */
  override fun hashCode() = payment.hashCode()

  override fun toString() = "LegacyDeliveryPaymentOption(" +
      "payment=$payment" +
      ")"
}
