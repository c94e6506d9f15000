/*
 * Stand-in for Adyen Checkout 5.x's PaymentMethod (com.adyen.checkout:components-core), which no registry here
 * serves: a payment method's type, name and card brands, read from and written to JSON. Members the app calls only.
 */
package com.adyen.checkout.components.core

import org.json.JSONArray
import org.json.JSONObject

data class PaymentMethod(
    var type: String? = null,
    var name: String? = null,
    var brands: List<String>? = null,
) {
    interface Serializer<T> {
        fun serialize(modelObject: T): JSONObject
        fun deserialize(jsonObject: JSONObject): T
    }

    companion object {
        @JvmField
        val SERIALIZER: Serializer<PaymentMethod> = object : Serializer<PaymentMethod> {
            override fun serialize(modelObject: PaymentMethod) = JSONObject().apply {
                putOpt("type", modelObject.type)
                putOpt("name", modelObject.name)
                modelObject.brands?.let { put("brands", JSONArray(it)) }
            }

            override fun deserialize(jsonObject: JSONObject) = PaymentMethod(
                type = jsonObject.optString("type").ifEmpty { null },
                name = jsonObject.optString("name").ifEmpty { null },
                brands = jsonObject.optJSONArray("brands")?.let { a -> (0 until a.length()).map { a.getString(it) } },
            )
        }
    }
}
