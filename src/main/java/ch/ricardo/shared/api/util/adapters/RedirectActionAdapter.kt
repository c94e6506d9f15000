/*
 * Moshi adapter handing Adyen RedirectAction conversion to the SDK's serializer, with org.json as
 * the bridge between the two formats.
 */
package ch.ricardo.shared.api.util.adapters

import com.adyen.checkout.components.core.action.RedirectAction
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import org.json.JSONObject
import kotlin.text.Charsets

internal class RedirectActionAdapter {

    @FromJson
    fun fromJson(jsonReader: JsonReader): RedirectAction {
        // The next JSON value is read whole as raw bytes and decoded as UTF-8 before parsing.
        val jsonObject = JSONObject(String(jsonReader.nextSource().readByteArray(), Charsets.UTF_8))
        return RedirectAction.SERIALIZER.deserialize(jsonObject)
    }

    /**
     * Returns the serialized object's JSON text.
     */
    @ToJson
    fun toJson(redirectAction: RedirectAction) = RedirectAction.SERIALIZER.serialize(redirectAction).toString()
}
