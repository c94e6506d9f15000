/*
 * Moshi adapter that passes the raw JSON for an Adyen PaymentMethod to the SDK's own serializer
 * instead of mapping its fields through Moshi.
 */
package ch.ricardo.shared.api.util.adapters

import com.adyen.checkout.components.core.PaymentMethod
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import org.json.JSONObject
import kotlin.text.Charsets

internal class PaymentMethodAdapter {

    @FromJson
    fun fromJson(jsonReader: JsonReader): PaymentMethod {
        // nextSource consumes the whole next JSON value as raw bytes, which are decoded as UTF-8
        // for org.json to parse.
        val jsonObject = JSONObject(String(jsonReader.nextSource().readByteArray(), Charsets.UTF_8))
        return PaymentMethod.SERIALIZER.deserialize(jsonObject)
    }

    @ToJson
    fun toJson(paymentMethod: PaymentMethod) = PaymentMethod.SERIALIZER.serialize(paymentMethod).toString()
}
