/*
 * Reads and writes PaymentResponse objects, where resultCode is required and action may be
 * missing. redirectAction has a Kotlin default, so fromJson records in a bit mask whether action
 * was seen. If action was present, it calls the plain constructor. If action was absent, it calls
 * a reflectively found constructor that applies the default.
 */
package ch.ricardo.checkout.payment.data.torvotor.network

import com.adyen.checkout.components.core.action.RedirectAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import torvotor.api.PaymentStatus

class PaymentResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "resultCode",
        "action"
    )

    private val paymentStatusAdapter: JsonAdapter<PaymentStatus> = moshi.adapter(
        PaymentStatus::class.java,
        emptySet(),
        "paymentStatus"
    )

    private val redirectActionAdapter: JsonAdapter<RedirectAction?> = moshi.adapter(
        RedirectAction::class.java,
        emptySet(),
        "redirectAction"
    )

    @Volatile
    private var constructorRef: Constructor<PaymentResponse>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(PaymentResponse)")
    }

    override fun fromJson(reader: JsonReader): PaymentResponse {
        reader.beginObject()
        var paymentStatus: PaymentStatus? = null
        var redirectAction: RedirectAction? = null
        // All bits start set, which marks every defaulted parameter as not yet supplied; bit 1
        // (value 2) stands for redirectAction.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    paymentStatus = paymentStatusAdapter.fromJson(reader)
                    if (paymentStatus == null) {
                        throw unexpectedNull("paymentStatus", "resultCode", reader)
                    }
                }
                1 -> {
                    redirectAction = redirectActionAdapter.fromJson(reader)
                    // Clears bit 1: -1 and -3 gives -3, which marks action as supplied even when
                    // its JSON value was null.
                    mask0 = mask0 and -3
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -3 means action was present, so no default is needed and the ordinary
        // constructor runs without reflection.
        if (mask0 == -3) {
            if (paymentStatus == null) {
                throw missingProperty("paymentStatus", "resultCode", reader)
            }
            return PaymentResponse(paymentStatus, redirectAction)
        }
        // Reached only when action was absent; this constructor takes the two properties plus the
        // int mask and a marker argument.
        val localConstructor = constructorRef ?: PaymentResponse::class.java.getDeclaredConstructor(
            PaymentStatus::class.java,
            RedirectAction::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        if (paymentStatus == null) {
            throw missingProperty("paymentStatus", "resultCode", reader)
        }
        // mask0 is still -1 here, so bit 1 tells the constructor to use redirectAction's default
        // rather than the null passed in; the trailing null fills the marker slot.
        return localConstructor.newInstance(
            paymentStatus,
            redirectAction,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: PaymentResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resultCode")
        paymentStatusAdapter.toJson(writer, value.paymentStatus)
        writer.name("action")
        redirectActionAdapter.toJson(writer, value.redirectAction)
        writer.endObject()
    }
}
