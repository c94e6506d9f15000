/*
 * Converts `Cancellation` objects to and from JSON with Moshi's streaming reader and writer.
 * `fromJson` reads each known key into a local variable and records in a bit mask which optional
 * keys were present. If every key was present, it calls the constructor directly. If any were
 * missing, it uses a reflected defaults constructor, cached in `constructorRef`. `toJson` writes
 * the same seven keys back.
 */
package ch.ricardo.orderdetaildata.data.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class CancellationJsonAdapter(moshi: Moshi) : JsonAdapter<Cancellation>() {
  /**
   * `selectName` returns the index of a name in this list, so the order must match the `when`
   * branches below: 0 is status and 6 is reason.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "expiration_date", "creation_date",
      "updated_at", "seller_description", "buyer_description", "reason")

  private val statusAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  /**
   * This adapter reads and writes all six nullable string fields; only status uses the separate
   * `statusAdapter`.
   */
  private val expirationDateAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "expirationDate")

  /**
   * The defaults constructor is looked up by reflection only once. The field is volatile so that a
   * value stored by one thread is seen by others; if two threads race, the lookup just runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<Cancellation>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Cancellation)"

  override fun fromJson(reader: JsonReader): Cancellation {
    var status: String? = null
    var expirationDate: String? = null
    var creationDate: String? = null
    var updatedAt: String? = null
    var sellerDescription: String? = null
    var buyerDescription: String? = null
    var reason: String? = null
    // All bits start set. Reading optional field i clears bit i (1 to 6). Bit 0, for status, is
    // never cleared, so a bit that is still set marks a key that was absent.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          status = statusAdapter.fromJson(reader)
          // A status key that is present but null fails here with `unexpectedNull`. A status key
          // that is absent is reported after the loop as `missingProperty`.
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
        }
        1 -> {
          expirationDate = expirationDateAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so the field is set to null rather than
          // left to its default.
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          creationDate = expirationDateAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          updatedAt = expirationDateAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          sellerDescription = expirationDateAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          buyerDescription = expirationDateAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          reason = expirationDateAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        else -> {}
      }
    }
    reader.endObject()
    // The mask equals this value only when all six optional keys were read: -1 with bits 1 to 6
    // cleared is 0xffffff81. In that case the constructor is called directly, with no reflection.
    if (mask == 0xffffff81.toInt()) {
      if (status == null) {
        throw Util.missingProperty("status", "status", reader)
      }
      return Cancellation(
          status = status,
          expirationDate = expirationDate,
          creationDate = creationDate,
          updatedAt = updatedAt,
          sellerDescription = sellerDescription,
          buyerDescription = buyerDescription,
          reason = reason
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      // Example: JSON with only status and reason gives mask 0xffffffbf. That takes this branch,
      // where Kotlin's defaults constructor fills in the default for each parameter whose bit is
      // still set (here bits 1 to 5).
      if (localConstructor == null) {
        localConstructor = Cancellation::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      }
      if (status == null) {
        throw Util.missingProperty("status", "status", reader)
      }
      return localConstructor.newInstance(
          /* status = */ status,
          /* expirationDate = */ expirationDate,
          /* creationDate = */ creationDate,
          /* updatedAt = */ updatedAt,
          /* sellerDescription = */ sellerDescription,
          /* buyerDescription = */ buyerDescription,
          /* reason = */ reason,
          /* mask = */ mask,
          /* markerParam = */ null
      )
    }
  }

  /**
   * Writes all seven keys in the same order as `options`. A null `Cancellation` throws unless this
   * adapter is wrapped with `nullSafe()`.
   */
  override fun toJson(writer: JsonWriter, value_: Cancellation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.name("expiration_date")
    expirationDateAdapter.toJson(writer, value_.expirationDate)
    writer.name("creation_date")
    expirationDateAdapter.toJson(writer, value_.creationDate)
    writer.name("updated_at")
    expirationDateAdapter.toJson(writer, value_.updatedAt)
    writer.name("seller_description")
    expirationDateAdapter.toJson(writer, value_.sellerDescription)
    writer.name("buyer_description")
    expirationDateAdapter.toJson(writer, value_.buyerDescription)
    writer.name("reason")
    expirationDateAdapter.toJson(writer, value_.reason)
    writer.endObject()
  }
}
