@file:OptIn(InternalSerializationApi::class)

package product.models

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
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import money.DecimalMoneySerializer
import money.Money

@Serializable
class LegacyShippingOption2 {
  @SerialName("method_id")

  @Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
  val methodId: Int

  @SerialName("condition")

  @Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
  val condition: String?

  @SerialName("cost")

  @Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
  val cost: Money

  @SerialName("is_cumulative_shipping")

  @Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
  val isCumulativeShipping: Boolean

  @SerialName("label")

  @Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
  val label: String?

  @SerialName("package_id")

  @Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
  val packageId: Int?

  @SerialName("payment_options")

  @Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
  val paymentOptions: List<LegacyDeliveryPaymentOption2>?

  // Used by the serializer; each bit of seen marks an element that was decoded.
  constructor(
    seen: Int,
    methodId: Int,
    condition: String?,
    cost: Money?,
    isCumulativeShipping: Boolean,
    label: String?,
    packageId: Int?,
    paymentOptions: List<LegacyDeliveryPaymentOption2>?
  ) : super() {
    // 13 is 1 + 4 + 8: method_id, cost and is_cumulative_shipping are required. Bits 2, 16, 32 and
    // 64 (condition, label, package_id, payment_options) are optional and fall back to null, so an
    // absent key and an explicit null decode alike.
    if (13 != (seen and 13)) {
      throwMissingFieldException(seen, 13, LegacyShippingOptionSerializer.descriptor)
    }
    this.methodId = methodId
    if ((seen and 2) == 0) {
      this.condition = null
    } else {
      this.condition = condition
    }
    this.cost = cost!!
    this.isCumulativeShipping = isCumulativeShipping
    if ((seen and 16) == 0) {
      this.label = null
    } else {
      this.label = label
    }
    if ((seen and 32) == 0) {
      this.packageId = null
    } else {
      this.packageId = packageId
    }
    if ((seen and 64) == 0) {
      this.paymentOptions = null
    } else {
      this.paymentOptions = paymentOptions
    }
  }

  /**
   * Builds an instance without the mask checks; nullable arguments are stored as given.
   */
  constructor(
    methodId: Int,
    condition: String?,
    cost: Money,
    isCumulativeShipping: Boolean,
    label: String?,
    packageId: Int?,
    paymentOptions: ArrayList<LegacyDeliveryPaymentOption2>?
  ) : super() {
    this.methodId = methodId
    this.condition = condition
    this.cost = cost
    this.isCumulativeShipping = isCumulativeShipping
    this.label = label
    this.packageId = packageId
    this.paymentOptions = paymentOptions
  }

  companion object {

    /**
     * Slots 0 to 5 are null because those fields name their serializers at each call; only slot 6
     * is read.
     */
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val serializers: Array<KSerializer<Any>?> = arrayOf(
        null,
        null,
        null,
        null,
        null,
        null,
        ArrayListSerializer(LegacyDeliveryPaymentOption2.serializer()) as KSerializer<Any>)

    fun serializer(): KSerializer<LegacyShippingOption2> = LegacyShippingOptionSerializer
  }

  object LegacyShippingOptionSerializer : GeneratedSerializer<LegacyShippingOption2> {
    override fun deserialize(decoder: Decoder): LegacyShippingOption2 {
      var bitMask0 = 0

      // methodId and isCumulativeShipping start at 0 and false only as placeholders; if their bits
      // stay clear the constructor throws.
      var methodId: Int = 0

      var condition: String? = null

      var cost: Money? = null

      var isCumulativeShipping: Boolean = false

      var label: String? = null

      var packageId: Int? = null

      var paymentOptions: List<LegacyDeliveryPaymentOption2>? = null

      val input = decoder.beginStructure(descriptor)
      while (true) {
        when (val elementIndex = input.decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> break
          0 -> {
            methodId =
                input.decodeIntElement(descriptor, elementIndex)
            bitMask0 = bitMask0 or 1
          }
          1 -> {
            condition =
                input.decodeNullableSerializableElement(descriptor, elementIndex, StringSerializer, condition)
            bitMask0 = bitMask0 or 2
          }
          2 -> {
            // cost is read with DecimalMoneySerializer and serialize writes it with the same one;
            // change both together.
            cost =
                input.decodeSerializableElement(descriptor, elementIndex, DecimalMoneySerializer, cost)
            bitMask0 = bitMask0 or 4
          }
          3 -> {
            isCumulativeShipping =
                input.decodeBooleanElement(descriptor, elementIndex)
            bitMask0 = bitMask0 or 8
          }
          4 -> {
            label =
                input.decodeNullableSerializableElement(descriptor, elementIndex, StringSerializer, label)
            bitMask0 = bitMask0 or 16
          }
          5 -> {
            packageId =
                input.decodeNullableSerializableElement(descriptor, elementIndex, IntSerializer, packageId)
            bitMask0 = bitMask0 or 32
          }
          6 -> {
            // The cast back to a List follows from the ArrayListSerializer stored in slot 6.
            @Suppress("UNCHECKED_CAST")
            paymentOptions =
                input.decodeNullableSerializableElement(descriptor, elementIndex, serializers[elementIndex]!!, paymentOptions) as List<LegacyDeliveryPaymentOption2>?
            bitMask0 = bitMask0 or 64
          }
          else -> throw UnknownFieldException(elementIndex)
        }
      }
      input.endStructure(descriptor)
      return LegacyShippingOption2(bitMask0, methodId, condition, cost, isCumulativeShipping, label,
          packageId, paymentOptions)
    }

    /**
     * Element i sets bit 1 shl i in the mask, so these seven entries must keep this order:
     * method_id is bit 1, payment_options bit 64.
     */
    override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.product.models.LegacyShippingOption",
          this, 7).apply {
        addElement("method_id", false)
        addElement("condition", true)
        addElement("cost", false)
        addElement("is_cumulative_shipping", false)
        addElement("label", true)
        addElement("package_id", true)
        addElement("payment_options", true)
      }

    override fun serialize(encoder: Encoder, value: LegacyShippingOption2) {
      val output = encoder.beginStructure(descriptor)
      output.encodeIntElement(descriptor, 0, value.methodId)
      // Null optional fields are skipped unless the format asks for defaults. Decoding the gap
      // gives null again, so the round trip keeps them.
      if (output.shouldEncodeElementDefault(descriptor, 1) || value.condition != null) output.encodeNullableSerializableElement(descriptor,
          1, StringSerializer, value.condition)
      output.encodeSerializableElement(descriptor, 2, DecimalMoneySerializer, value.cost)
      output.encodeBooleanElement(descriptor, 3, value.isCumulativeShipping)
      if (output.shouldEncodeElementDefault(descriptor, 4) || value.label != null) output.encodeNullableSerializableElement(descriptor,
          4, StringSerializer, value.label)
      if (output.shouldEncodeElementDefault(descriptor, 5) || value.packageId != null) output.encodeNullableSerializableElement(descriptor,
          5, IntSerializer, value.packageId)
      if (output.shouldEncodeElementDefault(descriptor, 6) || value.paymentOptions != null) output.encodeNullableSerializableElement(descriptor,
          6, serializers[6]!!, value.paymentOptions)
      output.endStructure(descriptor)
    }

    /**
     * Same order as the descriptor; the nullable wrappers mark the four fields that may be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
      return arrayOf(IntSerializer, StringSerializer.nullable, DecimalMoneySerializer,
          BooleanSerializer, StringSerializer.nullable, IntSerializer.nullable, serializers[6]!!.nullable)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
      return EMPTY_SERIALIZER_ARRAY
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LegacyShippingOption2) return false

    if (methodId != other.methodId) return false
    if (condition != other.condition) return false
    if (cost != other.cost) return false
    if (isCumulativeShipping != other.isCumulativeShipping) return false
    if (label != other.label) return false
    if (packageId != other.packageId) return false
    if (paymentOptions != other.paymentOptions) return false

    return true
  }

  /**
   * Null fields hash as 0; the same seven fields feed equals.
   */
  override fun hashCode(): Int {
    var result = methodId.hashCode()
    result = 31 * result + (condition?.hashCode() ?: 0)
    result = 31 * result + cost.hashCode()
    result = 31 * result + isCumulativeShipping.hashCode()
    result = 31 * result + (label?.hashCode() ?: 0)
    result = 31 * result + (packageId?.hashCode() ?: 0)
    result = 31 * result + (paymentOptions?.hashCode() ?: 0)
    return result
  }

  override fun toString() = "LegacyShippingOption(" +
      "methodId=$methodId" +
      ", condition=$condition" +
      ", cost=$cost" +
      ", isCumulativeShipping=$isCumulativeShipping" +
      ", label=$label" +
      ", packageId=$packageId" +
      ", paymentOptions=$paymentOptions" +
      ")"
}
