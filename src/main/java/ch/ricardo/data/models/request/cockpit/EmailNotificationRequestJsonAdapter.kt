/*
 * Converts an EmailNotificationRequest to and from a one-key JSON object, email_notification,
 * whose value goes through Moshi's adapter for the primitive boolean. Other keys are skipped when
 * reading. A missing or null email_notification makes fromJson throw, and toJson rejects a null
 * request.
 */
package ch.ricardo.data.models.request.cockpit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EmailNotificationRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EmailNotificationRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email_notification")

  private val activeAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "active")

  public override fun fromJson(reader: JsonReader): EmailNotificationRequest {
    var active: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Only index 0 exists here. Names outside the options table yield -1 and are skipped name
      // first, then value, and a repeated key keeps the last value.
      when (reader.selectName(options)) {
        0 -> active = activeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active",
            "email_notification", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EmailNotificationRequest(
        active = active ?: throw Util.missingProperty("active", "email_notification", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: EmailNotificationRequest?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email_notification")
    activeAdapter.toJson(writer, value.active)
    writer.endObject()
  }

  /**
   * 46 is the exact length: a 21-character prefix, a 24-character name and the closing bracket.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("EmailNotificationRequest").append(')') }
}
