/*
 * Reads and writes LanbeRelSave as a flat JSON object with thirteen keys, in the same way
 * ImageSaveJsonAdapter handles ImageSave. Each field's adapter is taken from the Moshi instance
 * once, in the constructor; nested objects, the images list and the Instant are handed to those
 * adapters rather than parsed here. fromJson collects values into nullable locals in whatever key
 * order the input has and builds the object only after endObject. Absent required keys are
 * therefore caught at the end, while explicit nulls in required keys fail immediately. toJson
 * emits every key in declaration order.
 */
package ch.ricardo.lanberel.save.data

import calsario.ItemCondition
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.Instant

internal class LanbeRelSaveJsonAdapter(moshi: Moshi) : JsonAdapter<LanbeRelSave>() {
  /**
   * Order matters: selectName returns the position in this list, e.g. "save_date" gives 11, which
   * the when in fromJson maps to saveDate.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "title", "description",
      "condition", "product_type", "prices", "images", "attributes", "extra_pickup_option",
      "delivery_option", "boost", "save_date", "timing_configuration")

  /**
   * Kept apart from nullableStringAdapter so that the required uuid has an adapter typed as
   * non-null.
   */
  private val uuidAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val conditionAdapter: JsonAdapter<ItemCondition> = moshi.adapter(ItemCondition::class.java,
      emptySet(), "condition")

  private val productTypeAdapter: JsonAdapter<ProductTypeSave?> =
      moshi.adapter(ProductTypeSave::class.java, emptySet(), "productType")

  private val pricesAdapter: JsonAdapter<PricesSave?> = moshi.adapter(PricesSave::class.java, emptySet(),
      "prices")

  private val imagesAdapter: JsonAdapter<List<ImageSave>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ImageSave::class.java), emptySet(), "images")

  /**
   * Builds the nested type Map<String, Set<String>>, so both the map values and the inner sets are
   * typed when Moshi picks adapters.
   */
  private val attributesAdapter: JsonAdapter<Map<String, Set<String>>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(Set::class.java, String::class.java)), emptySet(), "attributes")

  private val extraPickupOptionAdapter: JsonAdapter<ExtraPickupOptionSave?> =
      moshi.adapter(ExtraPickupOptionSave::class.java, emptySet(), "extraPickupOption")

  private val deliveryOptionAdapter: JsonAdapter<DeliveryOptionSave?> =
      moshi.adapter(DeliveryOptionSave::class.java, emptySet(), "deliveryOption")

  private val boostAdapter: JsonAdapter<BoostSave?> = moshi.adapter(BoostSave::class.java, emptySet(),
      "boost")

  /**
   * The JSON form of save_date is whatever the Instant adapter from this Moshi instance reads and
   * writes.
   */
  private val saveDateAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
      "saveDate")

  private val timingConfigurationAdapter: JsonAdapter<TimingConfigurationSave?> =
      moshi.adapter(TimingConfigurationSave::class.java, emptySet(), "timingConfiguration")

  public override fun fromJson(reader: JsonReader): LanbeRelSave {
    var uuid: String? = null
    var title: String? = null
    var description: String? = null
    var condition: ItemCondition? = null
    var productType: ProductTypeSave? = null
    var prices: PricesSave? = null
    var images: List<ImageSave>? = null
    var attributes: Map<String, Set<String>>? = null
    var extraPickupOption: ExtraPickupOptionSave? = null
    var deliveryOption: DeliveryOptionSave? = null
    var boost: BoostSave? = null
    var saveDate: Instant? = null
    var timingConfiguration: TimingConfigurationSave? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the input overwrites the earlier value, so the last one wins.
      when (reader.selectName(options)) {
        0 -> uuid = uuidAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("uuid", "uuid", reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> description = nullableStringAdapter.fromJson(reader)
        3 -> condition = conditionAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("condition", "condition", reader)
        // Nullable nested objects accept both JSON null and a missing key, and the field ends as
        // null either way.
        4 -> productType = productTypeAdapter.fromJson(reader)
        5 -> prices = pricesAdapter.fromJson(reader)
        // An empty array is accepted and yields an empty list; only null is rejected.
        6 -> images = imagesAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("images", "images", reader)
        7 -> attributes = attributesAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("attributes", "attributes", reader)
        8 -> extraPickupOption = extraPickupOptionAdapter.fromJson(reader)
        9 -> deliveryOption = deliveryOptionAdapter.fromJson(reader)
        10 -> boost = boostAdapter.fromJson(reader)
        11 -> saveDate = saveDateAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("saveDate", "save_date", reader)
        12 -> timingConfiguration = timingConfigurationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name: skip it together with its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each required field is checked here for absence; e.g. input lacking "condition" gets through
    // the loop but then throws a missingProperty error naming condition.
    return LanbeRelSave(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        title = title,
        description = description,
        condition = condition ?: throw Util.missingProperty("condition", "condition", reader),
        productType = productType,
        prices = prices,
        images = images ?: throw Util.missingProperty("images", "images", reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
        extraPickupOption = extraPickupOption,
        deliveryOption = deliveryOption,
        boost = boost,
        saveDate = saveDate ?: throw Util.missingProperty("saveDate", "save_date", reader),
        timingConfiguration = timingConfiguration
    )
  }

  /**
   * Nullable properties are still written with their key, and null is passed to their adapter;
   * whether such keys appear in the output depends on the writer's null-serialization setting.
   */
  public override fun toJson(writer: JsonWriter, value_: LanbeRelSave?) {
    // A null root value is refused rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    uuidAdapter.toJson(writer, value_.uuid)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("condition")
    conditionAdapter.toJson(writer, value_.condition)
    writer.name("product_type")
    productTypeAdapter.toJson(writer, value_.productType)
    writer.name("prices")
    pricesAdapter.toJson(writer, value_.prices)
    writer.name("images")
    imagesAdapter.toJson(writer, value_.images)
    writer.name("attributes")
    attributesAdapter.toJson(writer, value_.attributes)
    writer.name("extra_pickup_option")
    extraPickupOptionAdapter.toJson(writer, value_.extraPickupOption)
    writer.name("delivery_option")
    deliveryOptionAdapter.toJson(writer, value_.deliveryOption)
    writer.name("boost")
    boostAdapter.toJson(writer, value_.boost)
    writer.name("save_date")
    saveDateAdapter.toJson(writer, value_.saveDate)
    writer.name("timing_configuration")
    timingConfigurationAdapter.toJson(writer, value_.timingConfiguration)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("LanbeRelSave").append(')')
  }
}
