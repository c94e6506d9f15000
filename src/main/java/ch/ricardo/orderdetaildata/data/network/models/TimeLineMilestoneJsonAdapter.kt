/*
 * Converts TimeLineMilestone to and from a JSON object with the keys occurred_at, key and detail.
 * fromJson reads the object one key at a time into locals and records in a bit mask whether detail
 * appeared. occurred_at and key must both be present and non-null. After the object closes, the
 * mask selects either the plain constructor or a reflected constructor that takes the mask, which
 * is looked up once and cached.
 */
package ch.ricardo.orderdetaildata.data.network.models

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TimeLineMilestoneJsonAdapter(moshi: Moshi) : JsonAdapter<TimeLineMilestone>() {
  private val options: JsonReader.Options = JsonReader.Options.of("occurred_at", "key", "detail")

  private val occurredAtAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "occurredAt")

  private val detailAdapter: JsonAdapter<TimeLineMileStoneDetail> =
      moshi.adapter<TimeLineMileStoneDetail>(TimeLineMileStoneDetail::class.java, emptySet(),
      "detail")

  @Volatile
  private var constructorRef: Constructor<TimeLineMilestone>? = null

  override fun fromJson(reader: JsonReader): TimeLineMilestone {
    var occurredAt: String? = null
    var key: String? = null
    var detail: TimeLineMileStoneDetail? = null
    // Only bit 0x4 is used, for detail. Every bit starts set and bit 0x4 is cleared once detail is
    // read, so -1 here means detail was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here at once, while a missing key fails only after endObject.
        0 -> occurredAt = occurredAtAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("occurredAt", "occurred_at", reader)
        // key is decoded with the same non-null String adapter as occurred_at.
        1 -> key = occurredAtAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("key", "key", reader)
        2 -> {
          detail = detailAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With detail present, mask0 is -1 and ~4, which is -5 and equals ~4, so the plain constructor
    // runs even if detail was given as null.
    if (mask0 == 0x00000004.inv().toInt()) {
      return TimeLineMilestone(
          occurredAt = occurredAt ?: throw Util.missingProperty("occurredAt",
              "occurred_at", reader),
          key = key ?: throw Util.missingProperty("key", "key", reader),
          detail = detail
      )
    } else {
      // When detail was absent, mask0 is still -1 and this constructor lets TimeLineMilestone
      // apply its own default for detail. The lookup is kept in constructorRef so later calls
      // reuse it.
      val localConstructor: Constructor<TimeLineMilestone> = this.constructorRef ?:
          TimeLineMilestone::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, TimeLineMileStoneDetail::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          occurredAt ?: throw Util.missingProperty("occurredAt", "occurred_at", reader),
          key ?: throw Util.missingProperty("key", "key", reader),
          detail,
          mask0,
          /*DefaultConstructorMarker*/null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: TimeLineMilestone?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("occurred_at")
    occurredAtAdapter.toJson(writer, value.occurredAt)
    writer.name("key")
    occurredAtAdapter.toJson(writer, value.key)
    writer.name("detail")
    detailAdapter.toJson(writer, value.detail)
    writer.endObject()
  }

  /**
   * Capacity 39 is exactly the 21 + 17 + 1 characters appended.
   */
  public override fun toString(): String = StringBuilder(39).apply {
      append("GeneratedJsonAdapter(").append("TimeLineMilestone").append(')') }.toString()
}
