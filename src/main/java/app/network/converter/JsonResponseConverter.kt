/*
 * Decodes an optional HTTP response body as JSON into the type described by a KType and closes the
 * body afterwards. All instances share one lenient Json configuration.
 */
package app.network.converter

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.ResponseBody
import kotlin.reflect.KType

internal class JsonResponseConverter<E>(
    private val kType: KType
) : Converter<ResponseBody?, E?> {
    override fun convert(input: ResponseBody?): E? {
        // use closes the body even when decoding throws. A null body yields null without any
        // decoding.
        return input.use { body ->
            body?.string()?.let { json.decodeFromString(Json.serializersModule.serializer(kType), it) as E }
        }
    }

    companion object {
        /**
         * Unknown keys are skipped and absent nullable fields become null. Invalid values fall
         * back to defaults, and prettyPrint only affects encoding.
         */
        private val json = Json {
            ignoreUnknownKeys = true
            prettyPrint = true
            explicitNulls = false
            coerceInputValues = true
        }
    }
}
