/*
 * Converts between a JSON object and BuyerPushPreferences with Moshi. fromJson walks the object's
 * keys once, matches each against options, decodes its value with the shared Boolean adapter or
 * the Int adapter, and clears one mask bit per key seen. After the object ends, the mask decides
 * whether the plain constructor is called or a cached reflective constructor that fills in
 * defaults. toJson writes every property back under the same keys, so its output, read again,
 * takes the plain-constructor path.
 */
package ch.ricardo.data.models.response.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BuyerPushPreferencesJsonAdapter(moshi: Moshi) : JsonAdapter<BuyerPushPreferences>() {
  /**
   * selectName returns a key's position in this list, so this order fixes the when branches below:
   * 0 is saved_articles_reminder through 8 for price_reduction, and unknown keys give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "saved_articles_reminder", "saved_articles_reminder_time", "answer_received", "overbid",
      "item_won", "save_search", "order_marked_shipped", "second_chance", "price_reduction")

  /**
   * This adapter reads and writes all eight Boolean fields, not only the reminder flag.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(java.lang.Boolean.TYPE, emptySet(), "savedArticleReminder")

  /**
   * Used only for saved_articles_reminder_time; a JSON null from it is rejected in fromJson rather
   * than stored.
   */
  private val savedArticleReminderTimeAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "savedArticleReminderTimeInSeconds")

  /**
   * Filled on the first read that lacks at least one key and reused after that; volatile so a
   * constructor stored by one thread is visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<BuyerPushPreferences>? = null

  public override fun fromJson(reader: JsonReader): BuyerPushPreferences {
    // These starting values reach a constructor only when their key was not read, and then
    // alongside a set mask bit that makes the defaults constructor use its own default instead.
    var savedArticleReminder: Boolean? = false
    var savedArticleReminderTime: Int? = 0
    var answerReceived: Boolean? = false
    var outBid: Boolean? = false
    var itemWon: Boolean? = false
    var saveSearch: Boolean? = false
    var orderMarkedAsShipped: Boolean? = false
    var secondChance: Boolean? = false
    var priceReduction: Boolean? = false
    // All bits start set; reading key index n clears bit n (bits 0 to 8), so any low bit still set
    // after the loop marks a parameter that takes its default.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their whole value, so extra fields in the input do
          // not fail the read.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A repeated key overwrites the earlier value and clears the same bit again; an explicit
          // JSON null throws rather than falling back to the default.
          savedArticleReminder = booleanAdapter.fromJson(reader)
          if (savedArticleReminder == null) {
            throw Util.unexpectedNull("savedArticleReminder", "saved_articles_reminder", reader)
          }
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          savedArticleReminderTime = savedArticleReminderTimeAdapter.fromJson(reader)
          if (savedArticleReminderTime == null) {
            throw Util.unexpectedNull("savedArticleReminderTimeInSeconds", "saved_articles_reminder_time",
                reader)
          }
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          answerReceived = booleanAdapter.fromJson(reader)
          if (answerReceived == null) {
            throw Util.unexpectedNull("answerReceived", "answer_received", reader)
          }
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          outBid = booleanAdapter.fromJson(reader)
          if (outBid == null) {
            throw Util.unexpectedNull("outbid", "overbid", reader)
          }
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          itemWon = booleanAdapter.fromJson(reader)
          if (itemWon == null) {
            throw Util.unexpectedNull("itemWon", "item_won", reader)
          }
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          saveSearch = booleanAdapter.fromJson(reader)
          if (saveSearch == null) {
            throw Util.unexpectedNull("saveSearch", "save_search", reader)
          }
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          orderMarkedAsShipped = booleanAdapter.fromJson(reader)
          if (orderMarkedAsShipped == null) {
            throw Util.unexpectedNull("orderMarkedAsShipped", "order_marked_shipped", reader)
          }
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          secondChance = booleanAdapter.fromJson(reader)
          if (secondChance == null) {
            throw Util.unexpectedNull("secondChance", "second_chance", reader)
          }
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          priceReduction = booleanAdapter.fromJson(reader)
          if (priceReduction == null) {
            throw Util.unexpectedNull("priceReduction", "price_reduction", reader)
          }
          mask0 = mask0 and 0x00000100.inv()
        }
      }
    }
    reader.endObject()
    // -1 - 511 is -512, every bit set except the low nine, which holds only when all nine keys
    // were read. Example: input with only overbid leaves mask0 = -1 and ~8 = -9, so the reflective
    // branch runs and the other eight parameters take defaults.
    if (mask0 == 0x00000000.inv() - 511) {
      // All parameters with defaults are set, invoke the constructor directly
      return BuyerPushPreferences(savedArticleReminder!!, savedArticleReminderTime!!, answerReceived!!, outBid!!, itemWon!!, saveSearch!!, orderMarkedAsShipped!!, secondChance!!, priceReduction!!)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<BuyerPushPreferences> = this.constructorRef ?:
          BuyerPushPreferences::class.java.getDeclaredConstructor(java.lang.Boolean.TYPE,
              Int::class.javaPrimitiveType, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE,
              java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE,
              java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments mirror the synthetic constructor: the nine values, then mask0, whose set
      // bits select defaults, then null for the trailing marker parameter.
      return localConstructor.newInstance(savedArticleReminder, savedArticleReminderTime,
          answerReceived, outBid, itemWon, saveSearch, orderMarkedAsShipped, secondChance,
          priceReduction, mask0, null)
    }
  }

  /**
   * Always writes all nine keys in the order of options, using each property's current value.
   */
  public override fun toJson(writer: JsonWriter, value_: BuyerPushPreferences?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("saved_articles_reminder")
    booleanAdapter.toJson(writer, value_.savedArticleReminder)
    writer.name("saved_articles_reminder_time")
    savedArticleReminderTimeAdapter.toJson(writer, value_.savedArticleReminderTimeInSeconds)
    writer.name("answer_received")
    booleanAdapter.toJson(writer, value_.answerReceived)
    writer.name("overbid")
    booleanAdapter.toJson(writer, value_.outbid)
    writer.name("item_won")
    booleanAdapter.toJson(writer, value_.itemWon)
    writer.name("save_search")
    booleanAdapter.toJson(writer, value_.saveSearch)
    writer.name("order_marked_shipped")
    booleanAdapter.toJson(writer, value_.orderMarkedAsShipped)
    writer.name("second_chance")
    booleanAdapter.toJson(writer, value_.secondChance)
    writer.name("price_reduction")
    booleanAdapter.toJson(writer, value_.priceReduction)
    writer.endObject()
  }

  /**
   * 42 is the exact length of GeneratedJsonAdapter(BuyerPushPreferences), passed as the builder's
   * starting capacity.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BuyerPushPreferences").append(')') }
}
