/*
 * Converts ImageSave to and from a JSON object. fromJson reads keys in any order into local
 * variables, matching each name against options by index, and builds the object only after the
 * object closes; toJson writes all six keys in a fixed order. The field adapters are resolved from
 * the Moshi instance once, at construction, and reused for every call.
 */
package ch.ricardo.lanberel.save.data

import calsario.ImageUploadState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ImageSaveJsonAdapter(moshi: Moshi) : JsonAdapter<ImageSave>() {
  /**
   * Positions here are the indices selectName returns in fromJson, so reordering this list means
   * renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("local_file", "remote_key",
      "thumbnail_url", "uuid", "uri", "status")

  /**
   * This one instance reads and writes all four optional string keys.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "localFile")

  private val localUUIDAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "localUUID")

  private val statusAdapter: JsonAdapter<ImageUploadState> =
      moshi.adapter(ImageUploadState::class.java, emptySet(), "status")

  public override fun fromJson(reader: JsonReader): ImageSave {
    var localFile: String? = null
    var remoteKey: String? = null
    var thumbnailUrl: String? = null
    var localUUID: String? = null
    var uri: String? = null
    var status: ImageUploadState? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins; a nullable key
      // given as null and a missing key both end as null.
      when (reader.selectName(options)) {
        0 -> localFile = nullableStringAdapter.fromJson(reader)
        1 -> remoteKey = nullableStringAdapter.fromJson(reader)
        2 -> thumbnailUrl = nullableStringAdapter.fromJson(reader)
        // An explicit null for uuid fails at once; an absent uuid fails only after the loop, when
        // the constructor call finds localUUID still null.
        3 -> localUUID = localUUIDAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("localUUID", "uuid", reader)
        4 -> uri = nullableStringAdapter.fromJson(reader)
        5 -> status = statusAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("status", "status", reader)
        -1 -> {
          // Unknown name: skip it together with its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ImageSave(
        localFile = localFile,
        remoteKey = remoteKey,
        thumbnailUrl = thumbnailUrl,
        localUUID = localUUID ?: throw Util.missingProperty("localUUID", "uuid", reader),
        uri = uri,
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ImageSave?) {
    // A null root value is refused rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("local_file")
    nullableStringAdapter.toJson(writer, value_.localFile)
    writer.name("remote_key")
    nullableStringAdapter.toJson(writer, value_.remoteKey)
    writer.name("thumbnail_url")
    nullableStringAdapter.toJson(writer, value_.thumbnailUrl)
    writer.name("uuid")
    localUUIDAdapter.toJson(writer, value_.localUUID)
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value_.uri)
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  /**
   * 31 is the exact length of "GeneratedJsonAdapter(ImageSave)".
   */
  public override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("ImageSave").append(')')
  }
}
