/*
 * Converts a JSON object with the keys delivery_option and payment_options to and from
 * DeliveryMethod, passing each value to an adapter obtained from the given Moshi. fromJson matches
 * keys through options and records in mask0 whether payment_options was read. It then either calls
 * the two-argument constructor directly, or calls the Kotlin defaults constructor by reflection so
 * that DeliveryMethod's own default fills the missing list. toJson writes both keys in a fixed
 * order, and the reflective constructor is looked up once and kept in constructorCache.
 */
package ch.ricardo.checkout.completion.data.network

import ch.ricardo.checkout.common.data.order.ComputePaymentMethod
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeliveryMethodJsonAdapter(moshi: Moshi) : JsonAdapter<DeliveryMethod>() {

    /**
     * Used to `JsonReader.selectName(Options)` to decide the field to read efficiently.
     */
    val options: JsonReader.Options = JsonReader.Options.of("delivery_option", "payment_options")

    /**
     * Both sub-adapters are resolved once, when the adapter is built, and every fromJson and
     * toJson call reuses them; Moshi uses the last argument only to name the property when it
     * reports a failed adapter lookup.
     */
    val deliveryOptionAdapter: JsonAdapter<DeliveryOption> = moshi.adapter<DeliveryOption>(DeliveryOption::class.java, emptySet(), "deliveryOption")
    /**
     * List<ComputePaymentMethod> is built as a parameterized type so that Moshi returns a list
     * adapter whose elements go through the ComputePaymentMethod adapter.
     */
    val paymentOptionsAdapter: JsonAdapter<List<ComputePaymentMethod>> = moshi.adapter(Types.newParameterizedType(List::class.java, ComputePaymentMethod::class.java), emptySet(), "paymentOptions")

    /**
     * Volatile so that a constructor stored by one thread is visible to others; if two threads
     * race, each performs the same lookup and stores an equivalent constructor.
     */
    @Volatile
    var constructorCache: Constructor<DeliveryMethod>? = null

    override fun fromJson(reader: JsonReader): DeliveryMethod {
        reader.beginObject()
        // Each set bit marks a constructor argument that was not read and should take its default;
        // -1 means nothing has been read yet, and this adapter only ever clears bit 1, which
        // stands for paymentOptions.
        var mask0 = -1
        var deliveryOption: DeliveryOption? = null
        var paymentOptions: List<ComputePaymentMethod>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once with unexpectedNull, while a missing
                // key is caught only after the loop, with missingProperty.
                0 -> deliveryOption = deliveryOptionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deliveryOption", "delivery_option", reader)
                1 -> {
                    paymentOptions = paymentOptionsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "paymentOptions",
                            "payment_options",
                            reader
                        )
                    // Clears bit 1: -1 and -3 gives -3, which signals that payment_options was
                    // read with a non-null value.
                    mask0 = mask0 and -3
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also consumes a nested object or array, so the loop resumes at the
                    // next key; unknown keys therefore never fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A value of -3 means payment_options arrived, so the plain constructor can take both
        // values; if a key is repeated, the last value read wins.
        return if (mask0 == -3) {
            // The cast holds because mask0 reaches -3 only after paymentOptions has been assigned
            // a non-null list.
            @Suppress("UNCHECKED_CAST")
            DeliveryMethod(
                deliveryOption ?: throw Util.missingProperty("deliveryOption", "delivery_option", reader),
                paymentOptions as List<ComputePaymentMethod>
            )
        } else {
            // Without payment_options, mask0 stays -1. The defaults constructor then receives the
            // arguments, the mask and a marker, and because bit 1 is set it replaces the null
            // paymentOptions with its declared default. For example, {"delivery_option":{...}}
            // takes this path.
            val localConstructor = constructorCache
                ?: DeliveryMethod::class.java.getDeclaredConstructor(DeliveryOption::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .apply {
                        constructorCache = this
                    }
            localConstructor.newInstance(
                deliveryOption ?: throw Util.missingProperty("deliveryOption", "delivery_option", reader),
                paymentOptions,
                mask0,
                null
            )
        }
    }

    /**
     * Null is rejected rather than written as JSON null; wrapping this adapter with nullSafe() is
     * what allows null values.
     */
    override fun toJson(writer: JsonWriter, value: DeliveryMethod?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("delivery_option")
        deliveryOptionAdapter.toJson(writer, value.deliveryOption)
        writer.name("payment_options")
        paymentOptionsAdapter.toJson(writer, value.paymentOptions)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeliveryMethod)"
}
