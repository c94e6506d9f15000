/*
 * Turns ExtraPickupOptionSave to and from JSON with the single optional key delivery_option.
 * Because the field has a default, reading records in a bit mask whether the key appeared and
 * picks a constructor from that. Writing always emits the key.
 */
package ch.ricardo.lanberel.save.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

internal class ExtraPickupOptionSaveJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExtraPickupOptionSave>() {
  private val options: JsonReader.Options = JsonReader.Options.of("delivery_option")

  private val pickupAdapter: JsonAdapter<DeliveryOptionSave.Pickup> =
      moshi.adapter(DeliveryOptionSave.Pickup::class.java, emptySet(), "deliveryOption")

  @Volatile
  private var constructorRef: Constructor<ExtraPickupOptionSave>? = null

  override fun fromJson(reader: JsonReader): ExtraPickupOptionSave {
    var deliveryOption: DeliveryOptionSave.Pickup? = null
    // Starts with all bits set. Each set bit means the matching parameter takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          deliveryOption = pickupAdapter.fromJson(reader)
          // Clear bit 0: the parameter was present and needs no default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If bit 0 was cleared, the key was present, so the plain constructor gets the value that was
    // read, even when that value is null.
    return if (mask0 == 0xfffffffe.toInt()) {
      ExtraPickupOptionSave(
          deliveryOption = deliveryOption
      )
    } else {
      // Otherwise the Kotlin default-argument constructor is found once by reflection and cached
      // in the volatile field. mask0, with bit 0 still set, makes it apply the null default, and
      // the trailing null fills the marker parameter.
      val localConstructor: Constructor<ExtraPickupOptionSave> = this.constructorRef ?:
          ExtraPickupOptionSave::class.java.getDeclaredConstructor(DeliveryOptionSave.Pickup::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          deliveryOption,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ExtraPickupOptionSave?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("delivery_option")
    pickupAdapter.toJson(writer, value_.deliveryOption)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ExtraPickupOptionSave").append(')') }
}
