/*
 * Converts BoostBundle to and from JSON with six required keys. fromJson collects each recognised
 * key into a nullable local. It hands strings to one shared adapter, the price to whatever adapter
 * the Moshi instance has for money2.Currency, and the benefits list to a List<BoostBenefit>
 * adapter. The bundle is built only after endObject and fails if any key was absent. toJson writes
 * the six keys back in declaration order.
 */
package ch.ricardo.lanberel.steps.boost.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import money2.Currency as Money

class BoostBundleJsonAdapter(moshi: Moshi) : JsonAdapter<BoostBundle>() {
  /**
   * Indexes 0 to 5 here line up with the when branches in fromJson. tracking_prefix and
   * view_impression_number map to the camel-case properties.
   */
  private val options: Options = Options.of("id", "name", "tracking_prefix", "price",
      "view_impression_number", "benefits")

  /**
   * One String adapter is reused for id, name, trackingPrefix and viewImpressionNumber.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * The adapter is declared nullable, but fromJson still throws unexpectedNull when it returns
   * null, so price is as required as every other field.
   */
  private val priceAdapter: JsonAdapter<Money?> = moshi.adapter<Money?>(Money::class.java,
      emptySet(), "price")

  /**
   * Types.newParameterizedType builds the List<BoostBenefit> type, so Moshi can supply a
   * collection adapter that reads each element with the BoostBenefit adapter.
   */
  private val benefitsAdapter: JsonAdapter<List<BoostBenefit>> = moshi.adapter<List<BoostBenefit>>(
      Types.newParameterizedType(
          List::class.java,
          BoostBenefit::class.java
      ),
      emptySet(), "benefits")

  /**
   * A bundle JSON lacking "benefits" reads the other five keys, then throws missingProperty for
   * benefits after endObject. By contrast, "price": null throws unexpectedNull while still inside
   * the loop.
   */
  override fun fromJson(reader: JsonReader): BoostBundle {
    var id: String? = null
    var name: String? = null
    var trackingPrefix: String? = null
    var price: Money? = null
    var viewImpressionNumber: String? = null
    var benefits: List<BoostBenefit>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown top-level keys fall to -1 and are skipped. Unknown keys inside each benefits entry
      // are handled by the element adapter instead.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> trackingPrefix = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trackingPrefix", "tracking_prefix", reader)
        3 -> price = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
        4 -> viewImpressionNumber = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("viewImpressionNumber", "view_impression_number", reader)
        5 -> benefits = benefitsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("benefits",
            "benefits", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each elvis check here only catches a key that never appeared, because explicit nulls were
    // already rejected in the loop.
    return BoostBundle(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        trackingPrefix = trackingPrefix ?: throw Util.missingProperty("trackingPrefix",
            "tracking_prefix", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader),
        viewImpressionNumber = viewImpressionNumber ?: throw
        Util.missingProperty("viewImpressionNumber", "view_impression_number", reader),
        benefits = benefits ?: throw Util.missingProperty("benefits", "benefits", reader)
    )
  }

  /**
   * price is written through the same Money adapter used for reading, so its JSON shape depends on
   * that adapter and not on this class.
   */
  override fun toJson(writer: JsonWriter, value: BoostBundle?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("tracking_prefix")
    stringAdapter.toJson(writer, value.trackingPrefix)
    writer.name("price")
    priceAdapter.toJson(writer, value.price)
    writer.name("view_impression_number")
    stringAdapter.toJson(writer, value.viewImpressionNumber)
    writer.name("benefits")
    benefitsAdapter.toJson(writer, value.benefits)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BoostBundle)"
}
