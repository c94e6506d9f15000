/*
 * Converts between a JSON object and GeneralEmailPreferences, whose two properties both default to
 * false. fromJson reads newsletter and rating_received in any order, clearing one mask bit per
 * key. It then calls the constructor directly when both keys were present, or the cached defaults
 * constructor otherwise; toJson always writes both keys.
 */
package ch.ricardo.data.models.response.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GeneralEmailPreferencesJsonAdapter(moshi: Moshi) :
    JsonAdapter<GeneralEmailPreferences>() {
  private val options: JsonReader.Options = JsonReader.Options.of("newsletter", "rating_received")

  /**
   * Shared by both properties, even though it is requested under the newsletter name.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(java.lang.Boolean.TYPE, emptySet(), "newsletter")

  @Volatile
  private var constructorRef: Constructor<GeneralEmailPreferences>? = null

  public override fun fromJson(reader: JsonReader): GeneralEmailPreferences {
    var newsletter: Boolean? = false
    var ratingReceived: Boolean? = false
    // Bit 0 tracks newsletter and bit 1 rating_received; a bit still set after the loop means that
    // key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          newsletter = booleanAdapter.fromJson(reader)
          if (newsletter == null) {
            throw Util.unexpectedNull("newsletter", "newsletter", reader)
          }
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          ratingReceived = booleanAdapter.fromJson(reader)
          if (ratingReceived == null) {
            throw Util.unexpectedNull("ratingReceived", "rating_received", reader)
          }
          mask0 = mask0 and 0x00000002.inv()
        }
      }
    }
    reader.endObject()
    // -1 - 3 is -4, the value with only the low two bits clear. Example: input {"newsletter":true}
    // leaves mask0 = -2 with bit 1 still set, so the reflective path runs and ratingReceived takes
    // its default of false.
    if (mask0 == 0x00000000.inv() - 3) {
      // All parameters with defaults are set, invoke the constructor directly
      return GeneralEmailPreferences(newsletter!!, ratingReceived!!)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<GeneralEmailPreferences> =
          this.constructorRef ?:
          GeneralEmailPreferences::class.java.getDeclaredConstructor(java.lang.Boolean.TYPE,
              java.lang.Boolean.TYPE, java.lang.Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The Int parameter carries mask0, and the last argument is null for the marker; a missing
      // key passes false here, but its set bit makes the constructor use its own default.
      return localConstructor.newInstance(newsletter, ratingReceived, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GeneralEmailPreferences?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("newsletter")
    booleanAdapter.toJson(writer, value_.newsletter)
    writer.name("rating_received")
    booleanAdapter.toJson(writer, value_.ratingReceived)
    writer.endObject()
  }

  /**
   * 45 is the exact length of the resulting string, passed as the builder's starting capacity.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("GeneralEmailPreferences").append(')') }
}
