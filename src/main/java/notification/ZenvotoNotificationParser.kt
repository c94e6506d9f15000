/*
 * Builds a Zenvoto notification from a payload whose root params entry holds JSON, which Moshi
 * decodes into ZenvotoRootParams to reach a deeplink. Title, body and a non-blank deeplink are all
 * required. Any gap gives null.
 */
package notification

import ch.ricardo.data.models.ZenvotoRootParams
import ch.ricardo.firebase.ZenvotoNotificationType
import ch.ricardo.firebase.NotificationType
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ZenvotoNotificationParser(val moshi: Moshi) : NotificationParser {
    override fun parse(data: Map<String, String>): NotificationType? {
        val title = data[ZenvotoKey.TITLE_KEY.toString()]
        val message = if (data.containsKey(ZenvotoKey.BODY_KEY.toString())) {
            data[ZenvotoKey.BODY_KEY.toString()]
        } else {
            null
        }
        val zenvotoDataString = data[ZenvotoKey.DATA_KEY.toString()]
        val zenvotoData = zenvotoDataString?.let {
            try {
                // Any exception while decoding, such as malformed JSON, becomes null, so parse
                // returns null instead of throwing.
                moshi.adapter<ZenvotoRootParams>(ZenvotoRootParams::class.java, Util.NO_ANNOTATIONS).fromJson(it)
            } catch (e: Exception) {
                null
            }
        }
        val deeplink = zenvotoData?.content?.deeplink
        // Title and message are checked only for null here, so blank strings pass. Only the
        // deeplink must be non-blank.
        if (title !== null && message !== null && deeplink !== null && deeplink.isNotBlank()) {
            return ZenvotoNotificationType(
                title = title,
                message = message,
                deepLink = deeplink,
            )
        } else {
            return null
        }
    }

    /**
     * Only the root params key decides applicability, so a payload without a title or body is
     * still accepted here.
     */
    override fun canParse(data: Map<String, String>): Boolean {
        return data.containsKey(ZenvotoKey.DATA_KEY.toString())
    }
}
