/*
 * Stand-in for Adyen Checkout 5.x's RedirectAction (com.adyen.checkout:components-core), which no registry here
 * serves: the redirect (3-D Secure page or app switch) a payment answer asks for. Members the app calls only.
 */
package com.adyen.checkout.components.core.action

import com.adyen.checkout.components.core.PaymentMethod
import org.json.JSONObject

data class RedirectAction(
    var type: String? = null,
    var paymentMethodType: String? = null,
    var url: String? = null,
    var method: String? = null,
) {
    companion object {
        @JvmField
        val SERIALIZER: PaymentMethod.Serializer<RedirectAction> = object : PaymentMethod.Serializer<RedirectAction> {
            override fun serialize(modelObject: RedirectAction) = JSONObject().apply {
                putOpt("type", modelObject.type)
                putOpt("paymentMethodType", modelObject.paymentMethodType)
                putOpt("url", modelObject.url)
                putOpt("method", modelObject.method)
            }

            override fun deserialize(jsonObject: JSONObject) = RedirectAction(
                type = jsonObject.optString("type").ifEmpty { null },
                paymentMethodType = jsonObject.optString("paymentMethodType").ifEmpty { null },
                url = jsonObject.optString("url").ifEmpty { null },
                method = jsonObject.optString("method").ifEmpty { null },
            )
        }
    }
}
