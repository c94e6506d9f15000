@file:OptIn(InternalSerializationApi::class)

package product.models

import app.payment.models.TransactionMethod2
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
class ComputePaymentMethod2 {
  @SerialName("method")

  @Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
  val paymentType: PaymentType

  @SerialName("transaction_method")

  @Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
  val transactionMethod: TransactionMethod2

  // Used by the serializer; each bit of seen marks an element that was decoded.
  constructor(seen: Int, paymentType: PaymentType?, transactionMethod: TransactionMethod2?) : super() {
    // Mask 3 covers bits 0 and 1, so both method and transaction_method must have been decoded. A
    // missing one throws here, before the !! below can meet null.
    if (3 != (seen and 3)) {
      throwMissingFieldException(seen, 3, ComputePaymentMethodSerializer.descriptor)
    }
    this.paymentType = paymentType!!
    this.transactionMethod = transactionMethod!!
  }

  constructor(paymentType: PaymentType, transactionMethod: TransactionMethod2) : super() {
    this.paymentType = paymentType
    this.transactionMethod = transactionMethod
  }

  companion object {

    /**
     * Slots follow element indices. Slot 1 stays null because transaction_method is always coded
     * with TransactionMethod2.TransactionMethodSerializer directly, so only slot 0 is ever read
     * with !!.
     */
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val serializers: Array<KSerializer<Any>?> = arrayOf(
        PaymentType.serializer() as KSerializer<Any>,
        null)

    fun serializer(): KSerializer<ComputePaymentMethod2> = ComputePaymentMethodSerializer
  }

  object ComputePaymentMethodSerializer : GeneratedSerializer<ComputePaymentMethod2> {
    override fun deserialize(decoder: Decoder): ComputePaymentMethod2 {
      var bitMask0 = 0

      var paymentType: PaymentType? = null

      var transactionMethod: TransactionMethod2? = null

      val input = decoder.beginStructure(descriptor)
      while (true) {
        when (val elementIndex = input.decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> break
          0 -> {
            // The previous value is handed in as the old value; if the key appears twice, the
            // later decode replaces the earlier one.
            paymentType =
                input.decodeSerializableElement(descriptor, elementIndex,
                    serializers[elementIndex]!!, paymentType) as PaymentType
            bitMask0 = bitMask0 or 1
          }
          1 -> {
            transactionMethod =
                input.decodeSerializableElement(descriptor, elementIndex, TransactionMethod2.TransactionMethodSerializer, transactionMethod)
            bitMask0 = bitMask0 or 2
          }
          else -> throw UnknownFieldException(elementIndex)
        }
      }
      input.endStructure(descriptor)
      return ComputePaymentMethod2(bitMask0, paymentType, transactionMethod)
    }

    /**
     * Element order fixes indices 0 and 1 used in deserialize, serialize and childSerializers.
     * Both are marked non-optional, so serialize always writes both.
     */
    override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.product.models.ComputePaymentMethod", this, 2).apply {
        addElement("method", false)
        addElement("transaction_method", false)
      }

    override fun serialize(encoder: Encoder, value: ComputePaymentMethod2) {
      val output = encoder.beginStructure(descriptor)
      output.encodeSerializableElement(descriptor, 0, serializers[0]!!, value.paymentType)
      output.encodeSerializableElement(descriptor, 1, TransactionMethod2.TransactionMethodSerializer, value.transactionMethod)
      output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
      return arrayOf(serializers[0]!!, TransactionMethod2.TransactionMethodSerializer)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
      return EMPTY_SERIALIZER_ARRAY
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ComputePaymentMethod2) return false

    if (paymentType != other.paymentType) return false
    if (transactionMethod != other.transactionMethod) return false

    return true
  }

  /**
   * Hashes the same two fields that equals compares, so equal objects get equal hashes.
   */
  override fun hashCode(): Int {
    var result = paymentType.hashCode()
    result = 31 * result + transactionMethod.hashCode()
    return result
  }

  override fun toString() = "ComputePaymentMethod(" +
      "paymentType=$paymentType" +
      ", transactionMethod=$transactionMethod" +
      ")"
}
