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
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
class Image2 {
  @SerialName("index")

  @Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
  val index: Int

  @SerialName("transformations")

  @Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
  val transformations: List<Transformation2>

  // Used by the serializer; each bit of seen marks an element that was decoded.
  constructor(seen: Int, index: Int, transformations: List<Transformation2>?) : super() {
    // Only bit 0 (index) is required. Bit 1 marks transformations; when it is clear the list falls
    // back to empty, matching the optional flag in the descriptor.
    if (1 != (seen and 1)) {
      throwMissingFieldException(seen, 1, ImageSerializer.descriptor)
    }
    this.index = index
    if ((seen and 2) == 0) {
      this.transformations = emptyList()
    } else {
      this.transformations = transformations!!
    }
  }

  constructor(index: Int, transformations: ArrayList<Transformation2>) : super() {
    this.index = index
    this.transformations = transformations
  }

  companion object {

    /**
     * Slot 0 is null since index is coded as a primitive Int; only slot 1 is read.
     */
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val serializers: Array<KSerializer<Any>?> = arrayOf(
        null,
        ArrayListSerializer(Transformation2.serializer()) as KSerializer<Any>)

    fun serializer(): KSerializer<Image2> = ImageSerializer
  }

  object ImageSerializer : GeneratedSerializer<Image2> {
    override fun deserialize(decoder: Decoder): Image2 {
      var bitMask0 = 0

      // This is a placeholder only: if index never arrives the constructor throws, so 0 never
      // reaches an instance.
      var index: Int = 0

      var transformations: List<Transformation2>? = null

      val input = decoder.beginStructure(descriptor)
      while (true) {
        when (val elementIndex = input.decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> break
          0 -> {
            index =
                input.decodeIntElement(descriptor, elementIndex)
            bitMask0 = bitMask0 or 1
          }
          1 -> {
            @Suppress("UNCHECKED_CAST")
            transformations =
                input.decodeSerializableElement(descriptor, elementIndex,
                    serializers[elementIndex]!!, transformations) as List<Transformation2>
            bitMask0 = bitMask0 or 2
          }
          else -> throw UnknownFieldException(elementIndex)
        }
      }
      input.endStructure(descriptor)
      return Image2(bitMask0, index, transformations)
    }

    override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.product.models.Image", this,
          2).apply {
        addElement("index", false)
        // true marks transformations optional; keep it in step with the emptyList fallback in the
        // constructor and the omission check in serialize.
        addElement("transformations", true)
      }

    override fun serialize(encoder: Encoder, value: Image2) {
      val output = encoder.beginStructure(descriptor)
      output.encodeIntElement(descriptor, 0, value.index)
      // An empty list is left out unless the format asks for defaults. Decoding then restores it
      // as empty, so the round trip holds. Example: index 3 with no transformations writes only
      // index 3.
      if (output.shouldEncodeElementDefault(descriptor, 1) || value.transformations != listOf<Transformation2>()) output.encodeSerializableElement(descriptor,
          1, serializers[1]!!, value.transformations)
      output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
      return arrayOf(IntSerializer, serializers[1]!!)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
      return EMPTY_SERIALIZER_ARRAY
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Image2) return false

    if (index != other.index) return false
    if (transformations != other.transformations) return false

    return true
  }

  override fun hashCode(): Int {
    var result = index.hashCode()
    result = 31 * result + transformations.hashCode()
    return result
  }

  override fun toString() = "Image(" +
      "index=$index" +
      ", transformations=$transformations" +
      ")"
}
