/*
 * Converts SeqFeedback to and from JSON, letting absent keys fall back to the data class defaults.
 * fromJson records in a bit mask which keys it saw. It then calls the plain constructor, or the
 * Kotlin defaults constructor found by reflection when a key is missing.
 */
package ch.ricardo.shared.data.models.response.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SeqFeedbackJsonAdapter(moshi: Moshi) : JsonAdapter<SeqFeedback>() {
    private val options = JsonReader.Options.of("bidding", "listing")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "bidding")
    /**
     * Defaults constructor, looked up on first need and then reused; it is volatile so other
     * threads see the stored reference.
     */
    @Volatile private var constructorRef: Constructor<SeqFeedback>? = null
    override fun fromJson(reader: JsonReader): SeqFeedback {
        var biddingValue: Boolean? = false
        var listingValue: Boolean? = false
        // All bits set means every parameter still needs its default, and reading a key clears
        // that key's bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    biddingValue =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("bidding", "bidding", reader)
                    // Bit 0 belongs to bidding and bit 1 to listing, so after both keys the mask
                    // is -1 and ~1 and ~2, which is -4.
                    mask = mask and 1.inv()
                }

                1 -> {
                    listingValue =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("listing", "listing", reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // Every property was present; otherwise the defaults constructor fills in the missing ones.
        return if (mask == -4) {
            SeqFeedback(biddingValue!!, listingValue!!)
        } else {
            val ctor = constructorRef ?: SeqFeedback::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults; for
            // example, with only bidding present the mask is -2, bit 1 stays set and listing takes
            // its default false. The null fills the marker slot.
            ctor.newInstance(biddingValue, listingValue, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SeqFeedback?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("bidding")
        booleanAdapter.toJson(writer, value.bidding)
        writer.name("listing")
        booleanAdapter.toJson(writer, value.listing)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SeqFeedback)"
}
