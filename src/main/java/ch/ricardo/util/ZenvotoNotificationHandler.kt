/*
 * Reads the JSON string stored under ZenvotoNotificationKey.DATA_KEY in a string map, parses it
 * into ZenvotoContent with the Koin-injected Moshi, and returns its deeplink, or null when the key
 * is absent.
 */
package ch.ricardo.util

import ch.ricardo.data.models.ZenvotoContent
import com.squareup.moshi.Moshi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object ZenvotoNotificationHandler : KoinComponent {
    private val moshi: Moshi by this.inject()

    public final fun extractContent(data: Map<String, String>): String? {
        val rawContent: String? = if (data.containsKey(ZenvotoNotificationKey.DATA_KEY.toString())) {
            data.get(ZenvotoNotificationKey.DATA_KEY.toString())
        } else {
            null
        }
        if (rawContent == null) {
            return null
        }

        // A JSON null yields a null content and so a null result, while malformed JSON makes
        // Moshi's fromJson throw rather than return null.
        val zenvotoContent: ZenvotoContent? = moshi.adapter<ZenvotoContent>(ZenvotoContent::class.java).fromJson(rawContent)
        return zenvotoContent?.deeplink
    }
}
